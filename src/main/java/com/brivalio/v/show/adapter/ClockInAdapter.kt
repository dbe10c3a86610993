/*
 * Styles each day of a check-in reward list from the item's status code and whether it is today's
 * entry. Two layouts are registered: 0 for an ordinary day and 1 for the seventh-day card. The
 * base adapter picks between them from the item's own type. The layouts differ in which container
 * gets the background, llContent or clContent, and only type 1 has the tvContent1 to tvContent4
 * labels. convert sets the title, backgrounds, colours and reward icon. A status outside 0 to 3
 * leaves the bound views as they were.
 */
package com.brivalio.v.show.adapter

import android.graphics.Color
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.model.videoshow.ClockInModel
import com.brivalio.v.show.R
import unnamed.GlideImageLoader

/**
 * 打卡列表条目adapter
 */
class ClockInAdapter : BaseMultiItemQuickAdapter<ClockInModel.Result.Daka, BaseViewHolder>() {

    init {
        // These keys must match the itemType the model reports: 0 for ordinary days, 1 for the
        // seventh day.
        addItemType(0, R.layout.item_clock_in_normal_day)
        addItemType(1, R.layout.item_clock_in_sevent_day)
    }

    override fun convert(holder: BaseViewHolder, item: ClockInModel.Result.Daka) {
        holder.setText(R.id.tvTitle, item.nameText)
        // Unclaimed: clears the root frame, applies the unclaimed title badge, the highlighted
        // content background, a gold title and the reward icon; a today entry then overrides
        // several of these.
        if (item.status == 0) {//未领取
            holder.getView<ConstraintLayout>(R.id.clRoot).background = null
            holder.setBackgroundResource(R.id.tvTitle, R.drawable.bg_clock_in_sevent_text)
            if (holder.itemViewType == 0) {
                holder.setBackgroundResource(R.id.llContent, R.drawable.bg_clock_in_select_image)
            } else {
                holder.setBackgroundResource(R.id.clContent, R.drawable.bg_clock_in_select_image)
            }
            holder.setTextColor(R.id.tvTitle, Color.parseColor("#DD9A3C"))
            GlideImageLoader.loadImage(context, R.drawable.icon_jiangli, holder.getView(R.id.ivPic))
            // Today's unclaimed day gets the selected frame, a light title on the selected badge
            // and the today icon, which replaces the icon loaded just above. The four content
            // labels exist only in the type 1 layout, so they are recoloured only there.
            if (item.isNow) {
                holder.setBackgroundResource(R.id.clRoot, R.drawable.shape_clock_in_select)
                holder.setBackgroundResource(R.id.tvTitle, R.drawable.bg_clock_in_select_text)
                holder.setTextColor(R.id.tvTitle, Color.parseColor("#FFF0E2"))
                if (holder.itemViewType == 1) {
                    holder.setTextColor(R.id.tvContent1, Color.parseColor("#B76900"))
                    holder.setTextColor(R.id.tvContent2, Color.parseColor("#B76900"))
                    holder.setTextColor(R.id.tvContent3, Color.parseColor("#FA5C3E"))
                    holder.setTextColor(R.id.tvContent4, Color.parseColor("#B76900"))
                }
                GlideImageLoader.loadImage(context, R.drawable.icon_dangtianjiangli, holder.getView(R.id.ivPic))
            }
        } else if (item.status == 1) {//进行中
            // An in-progress day is restyled only when it is today, with the same selected look as
            // an unclaimed today entry; otherwise this branch sets nothing beyond the title text.
            if (item.isNow) {//当天
                if (holder.itemViewType == 0) {
                    holder.setBackgroundResource(R.id.llContent, R.drawable.bg_clock_in_select_image)
                } else {
                    holder.setTextColor(R.id.tvContent1, Color.parseColor("#B76900"))
                    holder.setTextColor(R.id.tvContent2, Color.parseColor("#B76900"))
                    holder.setTextColor(R.id.tvContent3, Color.parseColor("#FA5C3E"))
                    holder.setTextColor(R.id.tvContent4, Color.parseColor("#B76900"))
                    holder.setBackgroundResource(R.id.clContent, R.drawable.bg_clock_in_select_image)
                }
                holder.setBackgroundResource(R.id.clRoot, R.drawable.shape_clock_in_select)
                holder.setBackgroundResource(R.id.tvTitle, R.drawable.bg_clock_in_select_text)
                holder.setTextColor(R.id.tvTitle, Color.parseColor("#FFF0E2"))
                GlideImageLoader.loadImage(context, R.drawable.icon_dangtianjiangli, holder.getView(R.id.ivPic))
            }
        } else if (item.status == 2) {//已领取
            // Claimed: clears the root frame and uses the grey title and plain content background.
            // The expired branch below repeats this and differs only in its icon.
            holder.getView<ConstraintLayout>(R.id.clRoot).background = null
            holder.setBackgroundResource(R.id.tvTitle, R.drawable.bg_clock_in_normal_text)
            holder.setTextColor(R.id.tvTitle, Color.parseColor("#999999"))
            if (holder.itemViewType == 0) {
                holder.setBackgroundResource(R.id.llContent, R.drawable.bg_clock_in_normal_image)
            } else {
                holder.setBackgroundResource(R.id.clContent, R.drawable.bg_clock_in_normal_image)
            }
            GlideImageLoader.loadImage(context, R.drawable.icon_jiangliyilinguqu, holder.getView(R.id.ivPic))
        } else if (item.status == 3) {//已过期
            holder.getView<ConstraintLayout>(R.id.clRoot).background = null
            holder.setBackgroundResource(R.id.tvTitle, R.drawable.bg_clock_in_normal_text)
            holder.setTextColor(R.id.tvTitle, Color.parseColor("#999999"))
            if (holder.itemViewType == 0) {
                holder.setBackgroundResource(R.id.llContent, R.drawable.bg_clock_in_normal_image)
            } else {
                holder.setBackgroundResource(R.id.clContent, R.drawable.bg_clock_in_normal_image)
            }
            GlideImageLoader.loadImage(context, R.drawable.icon_jiangliguoqi, holder.getView(R.id.ivPic))
        }
    }
}
