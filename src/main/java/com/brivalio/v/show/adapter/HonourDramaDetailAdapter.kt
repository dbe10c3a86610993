/*
 * Binds one collection row in a drama detail list: title, episode count with finished state, an
 * expandable introduction, a rounded cover and the lock indicators.
 */
package com.brivalio.v.show.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.garrilix.common.bean.HonourDramaModel
import com.brivalio.v.show.R
import unnamed.GlideImageLoader

class HonourDramaDetailAdapter :
    BaseQuickAdapter<HonourDramaModel.Result.Data.Compliation, BaseViewHolder>(R.layout.item_honour_drama_detail) {

    init {
        // Registers the introduction view for child clicks, so taps on it reach the adapter's
        // child-click listener.
        addChildClickViewIds(R.id.tvBrief)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: HonourDramaModel.Result.Data.Compliation
    ) {
        holder.setText(R.id.tvTitle, item.title)//标题
        // isOver 0 reads as unfinished and any other value as finished; for example, 12 episodes
        // not yet over gives "共12集 | 未完结".
        val isFinish = if (item.isOver == 0) "未完结" else "已完结"
        holder.setText(R.id.tvContent, "共${item.totalOfEpisodes}集 | ${isFinish}")//内容
        val tvBrief = holder.getView<ExpandableTextView>(R.id.tvBrief)
        tvBrief.setContent(item.introduce)
        GlideImageLoader.loadRoundedImage(context, item.coverImgUrl, holder.getView(R.id.ivPic), 24)
        // isLock 0 is locked: the grey more icon is used and the lock status row is shown.
        if (item.isLock == 0) {//锁定
            GlideImageLoader.loadImage(context, R.drawable.ic_drama_more_gray, holder.getView<ImageView>(R.id.ivMore))
            holder.setVisible(R.id.llLockStatus, true)
        } else {//解锁
            GlideImageLoader.loadImage(context, R.drawable.ic_drama_more, holder.getView<ImageView>(R.id.ivMore))
            holder.setVisible(R.id.llLockStatus, false)
        }
    }
}
