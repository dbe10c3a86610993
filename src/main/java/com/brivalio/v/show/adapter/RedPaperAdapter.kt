/*
 * Binds one red-packet amount option. Selection sets the background and the margins of the tips
 * view. Each row then shows one of two modes: a fixed amount followed by "元" and an optional
 * remaining count, or a random-amount mode that shows the explanation, amount and description
 * texts.
 */
package com.brivalio.v.show.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.model.videoshow.RedPaperModel
import com.brivalio.v.show.R
import unnamed.dpToPx

class RedPaperAdapter :
    BaseQuickAdapter<RedPaperModel.Result.LList.UserGold, BaseViewHolder>(R.layout.item_money_num) {

    override fun convert(holder: BaseViewHolder, item: RedPaperModel.Result.LList.UserGold) {
        val tvMoney = holder.getView<TextView>(R.id.tvMoney)
        val tvTextMoney = holder.getView<TextView>(R.id.tvTextMoney)
        val tvRandomTips = holder.getView<TextView>(R.id.tvRandomTips)
        val tvRandomNum = holder.getView<TextView>(R.id.tvRandomNum)
        // The view's own LayoutParams object is changed and then set back, so its margins follow
        // the selection state on recycled views.
        val layoutParams = tvRandomTips.layoutParams as ConstraintLayout.LayoutParams

        val dp1 = dpToPx(1)
        val dp3 = dpToPx(3)

        if (item.isSelect) {
            holder.setBackgroundResource(R.id.clContent, R.drawable.shape_money_num_select)
            // A selected row insets the tips by 3dp on the left, right and bottom; an unselected
            // row uses 1dp.
            layoutParams.setMargins(dp3, 0, dp3, dp3)
            tvRandomTips.layoutParams = layoutParams
        } else {
            holder.setBackgroundResource(R.id.clContent, R.drawable.shape_money_num_normal)
            layoutParams.setMargins(dp1, 0, dp1, dp1)
            tvRandomTips.layoutParams = layoutParams
        }

        // The fixed amount shows when showMoney is true or jineText is empty. Random mode needs
        // showMoney false and a non-empty jineText.
        if (item.showMoney || TextUtils.isEmpty(item.jineText)) {
            tvRandomTips.visibility = View.GONE
            tvRandomNum.visibility = View.GONE
            tvMoney.visibility = View.VISIBLE
            tvMoney.text = item.money.toString()
            tvTextMoney.text = "元"
            val tvRestNum = holder.getView<TextView>(R.id.tvContent)
            // The remaining-count line is hidden when its text is empty.
            tvRestNum.visibility = if (TextUtils.isEmpty(item.shengyuNumText)) View.GONE else View.VISIBLE
            tvRestNum.text = item.shengyuNumText
        } else {
            tvMoney.visibility=View.GONE
            // Random mode hides the remaining count and reuses tvTextMoney to show jineText in
            // place of "元".
            holder.setGone(R.id.tvContent, true)

            tvRandomTips.visibility = View.VISIBLE
            tvRandomNum.visibility = View.VISIBLE
            tvRandomTips.text = item.explText
            tvTextMoney.text = item.jineText
            tvRandomNum.text = item.descText
        }
    }
}
