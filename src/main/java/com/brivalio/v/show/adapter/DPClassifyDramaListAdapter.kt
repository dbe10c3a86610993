/*
 * Binds a drama summary row: cover, title and introduction through the data-binding views, then
 * the lock indicators by view id.
 */
package com.brivalio.v.show.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.garrilix.common.bean.drama.DramaHomeItemBean
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.ItemClassifyDpdramaBinding
import unnamed.GlideImageLoader

class DPClassifyDramaListAdapter :
    BaseQuickAdapter<DramaHomeItemBean, BaseDataBindingHolder<ItemClassifyDpdramaBinding>>(
        R.layout.item_classify_dpdrama
    ) {
    override fun convert(
        holder: BaseDataBindingHolder<ItemClassifyDpdramaBinding>,
        item: DramaHomeItemBean
    ) {

        val binding = holder.dataBinding
        binding?.let {
            GlideImageLoader.loadWithDefaults(context, item.coverImgUrl, it.ivDPDramaCover)
            it.tvTitle.text = item.title
            it.tvIntroduce.text = item.introduce
        }
        // is_lock 0 means locked, so the lock badge shows and the locked arrow icon is used; any
        // other value hides the badge.
        holder.setImageResource(R.id.ivArrow, if (item.is_lock == 0) R.mipmap.icon_arrow_lock else R.mipmap.icon_arrow)
        holder.setVisible(R.id.iv_lock, item.is_lock == 0)

    }
}
