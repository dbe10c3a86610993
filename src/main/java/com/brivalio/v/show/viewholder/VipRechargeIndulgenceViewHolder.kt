/*
 * Binds one VIP recharge plan from VipData into a RecyclerView row and toggles the row's selected
 * look. bindData fills the title, a styled price, an optional struck-through description, an
 * optional per-day text and an optional badge, and always hides the tag area. setItemSelected sets
 * the selected state on the row's views, so selector-based colors and drawables can switch. Views
 * are looked up lazily on first use and kept for the holder's lifetime.
 */
package com.brivalio.v.show.viewholder

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SpanUtils
import com.garrilix.common.bean.VipData
import com.brivalio.v.show.R

import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible

class VipRechargeIndulgenceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val layoutVipIndulgence: ConstraintLayout by lazy { itemView.findViewById(R.id.layout_vip_indulgence) }
    private val tvVipIndulgence: TextView by lazy { itemView.findViewById(R.id.tv_vip_indulgence) }

    val layoutContent: ConstraintLayout by lazy { itemView.findViewById(R.id.layout_content) }
    private val tvMembershipTitle: TextView by lazy { itemView.findViewById(R.id.tv_membership_title) }
    private val tvVipPrice: TextView by lazy { itemView.findViewById(R.id.tv_vip_price) }
    private val tvVipDesc: TextView by lazy { itemView.findViewById(R.id.tv_vip_desc) }
    private val tvDayPrice: TextView by lazy { itemView.findViewById(R.id.tv_day_price) }
    private val layoutTag: ConstraintLayout by lazy { itemView.findViewById(R.id.layout_tag) }
    private val tvTagText: TextView by lazy { itemView.findViewById(R.id.tv_tag_text) }
    private val ivTag: ImageView by lazy { itemView.findViewById(R.id.iv_tag) }

    fun bindData(vipData: VipData) {
        val title = vipData.title
        val price = vipData.disPrice
        val unit = vipData.unit
        val desc = vipData.desc
        // zhi_jiang fills the badge text in layoutVipIndulgence, while btnText fills tvDayPrice.
        val dayPrice = vipData.zhi_jiang
        val dayUnit = vipData.btnText

        tvMembershipTitle.text = title

        // Currency sign and amount in 32sp, unit in 12sp
        val priceBuilder = SpanUtils().apply {
            append("\u00A5")
            // A null price or unit makes the !! throw a NullPointerException during binding.
            append(price!!)
            setFontSize(32, true)
            setBold()
            append(unit!!)
            setFontSize(12, true)
        }
        tvVipPrice.text = priceBuilder.create()

        if (desc.isNullOrEmpty().not()) {
            // Assigning flags replaces every existing paint flag with only strike-through and
            // anti-aliasing.
            tvVipDesc.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            tvVipDesc.text = desc
        } else {
            tvVipDesc.text = ""
        }

        if (dayUnit.isNullOrEmpty()) {
            // invisible rather than gone keeps the view's space, so the row layout does not shift
            // between plans that have or lack this text.
            tvDayPrice.invisible()
        } else {
            tvDayPrice.visible()
            tvDayPrice.text = dayUnit
        }

        if (dayPrice.isNullOrEmpty()) {
            layoutVipIndulgence.invisible()
        } else {
            layoutVipIndulgence.visible()
            tvVipIndulgence.text = dayPrice
        }
        layoutTag.gone()
    }

    /**
     * Every listed view gets the same state, including the tag views that bindData hides.
     */
    fun setItemSelected(isSelected: Boolean) {
        layoutContent.isSelected = isSelected
        tvMembershipTitle.isSelected = isSelected
        tvVipPrice.isSelected = isSelected
        tvVipDesc.isSelected = isSelected
        tvDayPrice.isSelected = isSelected
        layoutTag.isSelected = isSelected
        ivTag.isSelected = isSelected
        tvTagText.isSelected = isSelected
    }
}
