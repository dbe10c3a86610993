/*
 * Binds one menu row by handing the item to the data-binding layout.
 */
package com.brivalio.v.show.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.garrilix.common.bean.MineBean
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.ItemMineBinding

class MineAdapter :
    BaseQuickAdapter<MineBean.MineItem, BaseDataBindingHolder<ItemMineBinding>>(R.layout.item_mine) {
    override fun convert(
        holder: BaseDataBindingHolder<ItemMineBinding>,
        item: MineBean.MineItem
    ) {
        val binding = holder.dataBinding
        binding?.apply {
            this.mineItem = item
        }
        // Runs the pending binding now, so the recycled row shows this item's values before layout
        // rather than on the next frame.
        binding?.executePendingBindings()
    }
}
