/*
 * Renders each MoneyBean withdrawal amount as an item_withdraw card for a BaseQuickAdapter list.
 * convert runs for every bound row and sets each visibility, text and colour in both branches, so
 * a recycled row keeps nothing from its previous item. The item's selection switches the whole
 * card, meaning text, label and border, from a green palette to a red one.
 */
package com.brivalio.v.show.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeConstraintLayout
import com.hjq.shape.view.ShapeTextView
import com.garrilix.common.bean.MoneyBean
import com.brivalio.v.show.R

class WithdrawItemAdapter : BaseQuickAdapter<MoneyBean, BaseViewHolder>(R.layout.item_withdraw) {

    override fun convert(holder: BaseViewHolder, item: MoneyBean) {
        val levelTv = holder.getView<ShapeTextView>(R.id.item_level_tv)
        val root = holder.getView<ShapeConstraintLayout>(R.id.root)
        val layoutFinish = holder.getView<View>(R.id.layout_finish)
        val flagTv = holder.getView<TextView>(R.id.flag_tv)
        val animView = holder.getView<LottieAnimationView>(R.id.anim_view)
        // A null status and any value other than 1 both hide the finish layer, so only status 1
        // shows it.
        layoutFinish.visibility = if (item.status != null && item.status == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        flagTv.visibility = if (item.isAllMoney) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // A selected item that is also the all-money option shows the flag but no animation; the
        // animation plays only for selected ordinary amounts.
        animView.visibility = if (item.isSelect && !item.isAllMoney) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val moneyId = R.id.item_money_tv
        // SpanUtils applies pending styles to the segment appended last, so the 16sp size affects
        // only the unit "元"; for money 0.3 the text is "0.3元" with the amount at the view's own
        // size.
        val moneySpan = SpanUtils()
        moneySpan.append(item.money.toString())
        moneySpan.append("元")
        moneySpan.setFontSize(16, true)
        // The amount and the separate unit view share one colour: red when selected, green
        // otherwise.
        holder.setText(R.id.item_level_tv, item.title)
            .setText(moneyId, moneySpan.create())
            .setTextColor(
                moneyId,
                Color.parseColor(
                    if (item.isSelect) {
                        "#FF1900"
                    } else {
                        "#08B144"
                    }
                )
            )
            .setTextColor(
                R.id.item_unit_tv,
                Color.parseColor(
                    if (item.isSelect) {
                        "#FF1900"
                    } else {
                        "#08B144"
                    }
                )
            )

        // Each shape builder only changes the background once intoBackground is called, so that
        // call must come after the colour setters.
        val ldb = levelTv.shapeDrawableBuilder
        ldb.setSolidColor(Color.parseColor(if (item.isSelect) "#FC241C" else "#1DAF4A"))
        ldb.intoBackground()
        val db = root.shapeDrawableBuilder
        db.setStrokeColor(Color.parseColor(if (item.isSelect) "#FC241C" else "#1DAF4A"))
        db.setSolidColor(Color.parseColor(if (item.isSelect) "#FFE9E8" else "#EEFFE8"))
        db.intoBackground()
    }
}
