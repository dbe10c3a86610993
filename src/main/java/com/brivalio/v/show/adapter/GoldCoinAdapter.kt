/*
 * Binds one selectable amount tile: the amount text, a selected or normal frame chosen by
 * isSelect, and a remaining-count label.
 */
package com.brivalio.v.show.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.model.videoshow.RedPaperModel
import com.brivalio.v.show.R

class GoldCoinAdapter : BaseQuickAdapter<RedPaperModel.Result.LList.UserYb, BaseViewHolder>(R.layout.item_money_num_yuan_bao) {

    override fun convert(holder: BaseViewHolder, item: RedPaperModel.Result.LList.UserYb) {
        holder.setText(R.id.tvMoney, item.money.toString())
        if (item.isSelect) {
            holder.setBackgroundResource(R.id.clRoot, R.drawable.shape_money_num_select)
        } else {
            holder.setBackgroundResource(R.id.clRoot, R.drawable.shape_money_num_normal)
        }
        val tvContent = holder.getView<TextView>(R.id.tvContent)
        // TextUtils.isEmpty treats null and an empty string alike, so the label is hidden for
        // both; the text is set either way.
        if (TextUtils.isEmpty(item.shengyuNumText)) {
            tvContent.visibility = View.GONE
        } else {
            tvContent.visibility = View.VISIBLE
        }
        tvContent.text = item.shengyuNumText
    }
}
