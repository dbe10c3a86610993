/*
 * Shows one VipData recharge plan in a list row: a title, a price built from mixed-size spans, a
 * struck-through description, optional per-day text and a tag picked by tagType. Views are looked
 * up lazily on first access and kept for the holder's lifetime, so each bindData call must
 * overwrite or reset whatever an earlier binding changed. setItemSelected only sets each view's
 * selected state and leaves the content alone.
 */
package com.brivalio.v.show.viewholder

import android.graphics.Paint
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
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

/**
 * 普通充值项ViewHolder
 */
class VipRechargeNormalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    // item中的各个view
    private val layoutVipIndulgence by lazy { itemView.findViewById<ConstraintLayout>(R.id.layout_vip_indulgence) }
    private val tvVipIndulgence by lazy { itemView.findViewById<TextView>(R.id.tv_vip_indulgence) }
    val layoutContent by lazy { itemView.findViewById<ConstraintLayout>(R.id.layout_content) }
    val tvMembershipTitle by lazy { itemView.findViewById<TextView>(R.id.tv_membership_title) }
    val tvVipPrice by lazy { itemView.findViewById<TextView>(R.id.tv_vip_price) }
    val tvVipDesc by lazy { itemView.findViewById<TextView>(R.id.tv_vip_desc) }
    val tvDayPrice by lazy { itemView.findViewById<TextView>(R.id.tv_day_price) }
    val layoutTag by lazy { itemView.findViewById<ConstraintLayout>(R.id.layout_tag) }
    val tvTagText by lazy { itemView.findViewById<TextView>(R.id.tv_tag_text) }
    val ivTag by lazy { itemView.findViewById<ImageView>(R.id.iv_tag) }

    fun bindData(vipData: VipData) {
        vipData.apply {
            tvMembershipTitle.text = title
            // SpanUtils styles the segment appended last, so "¥" keeps the default size, disPrice
            // becomes 32 dp and bold, and unit is 12 dp. With disPrice "30" and unit "/月", the
            // price reads ¥30/月. Both fields must be non-null, or the !! throws.
            tvVipPrice.text = SpanUtils().apply {
                append("¥")
                append(disPrice!!)
                setFontSize(32, true)
                setBold()
                append(unit!!)
                setFontSize(12, true)
            }.create()

            if (desc?.isNotEmpty() == true) {
                // This sets the paint's whole flag set, strike-through plus anti-aliasing. The
                // flag stays on when the view is reused, but it shows nothing once the else branch
                // clears the text.
                tvVipDesc.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG // 添加删除线
                tvVipDesc.text = desc
            } else {
                tvVipDesc.text = ""
            }

            if (btnText?.isNotEmpty() == true) {
                tvDayPrice.visible()
                tvDayPrice.text = btnText
            } else {
                // Invisible rather than gone, so the view keeps its place in the layout.
                tvDayPrice.invisible()
            }

            // tagType: 1-热销, 2-推荐, 其他-无标签
            when (tagType) {
                1 -> { // 热销
                    layoutTag.visible()
                    ivTag.setImageResource(R.drawable.icon_vip_recharge_normal_tag_hot_slt)
                    tvTagText.text = "热销"
                    // 清除之前的动画
                    ivTag.clearAnimation()
                }
                2 -> { // 推荐
                    layoutTag.visible()
                    ivTag.setImageResource(R.drawable.icon_vip_recharge_normal_tag_zan_slt)
                    tvTagText.text = "推荐"
                    // 点赞图标的缩放动画
                    startScaleAnimation(ivTag)
                }
                else -> { // 无标签或其他类型
                    // This covers null and any value other than 1 or 2.
                    layoutTag.gone()
                }
            }
        }
    }

    /**
     * 开始缩放动画
     */
    fun startScaleAnimation(view: View) {
        // Scales from 1.0x to 1.2x on both axes, pivoting on the view's centre.
        val scaleAnimation = ScaleAnimation(
            1.0f, 1.2f, 1.0f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // With REVERSE, each 400 ms grow is followed by a 400 ms shrink, so one full pulse takes
        // 800 ms. It repeats until clearAnimation is called.
        scaleAnimation.repeatCount = Animation.INFINITE
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.duration = 400
        view.startAnimation(scaleAnimation)
    }

    /**
     * 设置选中状态
     */
    fun setItemSelected(isSelected: Boolean) {
        // Every bound view gets the same flag, so each child's state matches the row's state.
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
