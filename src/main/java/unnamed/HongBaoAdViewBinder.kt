/*
 * Binds a chat-list row that holds a native feed ad: it inflates the chat_left_ad_view layout,
 * sets the item on the binding, and asks AdDisplayManager to fill the row's ad container the first
 * time the item is bound. When the ad request reports a result, success or not, the item is
 * removed from the adapter's list and the rows from that position down are refreshed.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.redenvelope.HongBaoMessageADBean
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.ChatLeftAdViewBinding
import com.brivalio.v.show.plays.view.base.BaseBindingViewHolder
import com.drakeet.multitype.ItemViewBinder

class HongBaoAdViewBinder : ItemViewBinder<HongBaoMessageADBean, BaseBindingViewHolder<ChatLeftAdViewBinding>>() {
    override fun onBindViewHolder(
        holder: BaseBindingViewHolder<ChatLeftAdViewBinding>,
        item: HongBaoMessageADBean
    ) {
        val binding = holder.getItemBinding()
        binding.setItem(item)

        //同一条只能请求一次
        if (item.loadedAD == false) {
            item.loadedAD = true
            AdDisplayManager.showFeedNativeAd(
                holder.itemView.context as Activity,
                binding.adContainer,
                NativeFeedBean(
                    moduleType = "聊天群消息"
                ),
                object : AdStateListener {
                    // Whatever the result, the ad row is removed from the list; the index check
                    // skips an item that is no longer in the list.
                    override fun onAdShow() {}

                    override fun onAdResult(success: Boolean) {
                        // Matches by identity, so an equal but different item elsewhere in the
                        // list is never removed instead.
                        val index = adapter.items.indexOfFirst { it === item }
                        if (index != RecyclerView.NO_POSITION) {
                            (adapter.items as MutableList<Any>).removeAt(index)
                            adapter.notifyItemRemoved(index)
                            // Rebinds rows from the removed index to the end so their shifted
                            // positions stay current.
                            adapter.notifyItemRangeChanged(
                                index,
                                adapter.itemCount - index
                            )
                        }
                    }
                })

        }

        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BaseBindingViewHolder<ChatLeftAdViewBinding> {
        val binding = DataBindingUtil.inflate<ChatLeftAdViewBinding>(
            inflater,
            R.layout.chat_left_ad_view,
            parent,
            false
        )
        return BaseBindingViewHolder(binding)
    }
}
