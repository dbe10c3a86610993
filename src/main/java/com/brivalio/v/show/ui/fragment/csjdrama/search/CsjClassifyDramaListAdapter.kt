/*
 * Binds each DJXDrama into an item_classify_dpdrama row. The cover loads through GlideImageLoader,
 * and the title and description are shown.
 */
package com.brivalio.v.show.ui.fragment.csjdrama.search

import com.bytedance.sdk.djx.model.DJXDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.ItemClassifyDpdramaBinding

import unnamed.GlideImageLoader

class CsjClassifyDramaListAdapter : BaseQuickAdapter<DJXDrama, BaseDataBindingHolder<ItemClassifyDpdramaBinding>>(R.layout.item_classify_dpdrama) {
    override fun convert(holder: BaseDataBindingHolder<ItemClassifyDpdramaBinding>, item: DJXDrama) {
        holder.dataBinding?.run {
            GlideImageLoader.loadWithDefaults(context,item.coverImage,ivDPDramaCover)
            tvTitle.text = item.title
            tvDesc.text = item.desc;
        }
        // The lock icon is hidden on every row, whatever the drama holds.
        holder.setVisible(R.id.iv_lock, false)
    }
}
