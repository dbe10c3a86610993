package com.brivalio.v.show.ui.view.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.drama.DramaGoodRecommandBean
import com.brivalio.v.show.R
import unnamed.GlideImageLoader

/**
 * RecyclerView adapter that repeats a list of DataR entries to make the banner look endless.
 * getItemCount reports 1000 copies, and onBindViewHolder maps each position back with a modulo,
 * loads the cover through GlideImageLoader and binds a click that passes the DataR to the
 * listener. setItems replaces the list but leaves notifying to the caller.
 */
class DPDramaBannerAdapter(val context: Context) : RecyclerView.Adapter<DPDramaBannerAdapter.ViewHolder>() {

    private val itemList = ArrayList<DramaGoodRecommandBean.DataR>()
    private val inflater = LayoutInflater.from(context)
    private var onBannerClickedListener:BannerItemClickListener?=null

    /**
     * With 3 items this is 3000 pages; an empty list gives 0 pages, so no bind and no modulo by
     * zero happens.
     */
    override fun getItemCount(): Int = itemList.size  * 1000

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.item_dpdrama_banner, parent, false)
        return ViewHolder(view)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // For example, position 7 with 3 items binds item 1.
        val positon2 = position % (itemList.size)
        val dataR = itemList[positon2]
        GlideImageLoader.loadWithDefaults(context,dataR.coverImgUrl,holder.coverImage)
        // The listener is read at click time, so setting it after binding still takes effect.
        holder.itemView.setOnClickListener {
            onBannerClickedListener?.onBannerClicked(dataR)
        }
    }

    /**
     * Does not notify; DPDramaBanner.setData calls notifyDataSetChanged right after this.
     */
    fun setItems(dataRs: List<DramaGoodRecommandBean.DataR>) {
        itemList.clear()
        itemList.addAll(dataRs)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage: ImageView = itemView.findViewById(R.id.ivVideoCover)

        init {
            val playIcon: ImageView = itemView.findViewById(R.id.ivPlay)
        }
    }

    fun setOnBannerClickedListener(listener:BannerItemClickListener?) {
        onBannerClickedListener = listener
    }

    interface BannerItemClickListener{
        fun onBannerClicked(item:Any?)
    }
}
