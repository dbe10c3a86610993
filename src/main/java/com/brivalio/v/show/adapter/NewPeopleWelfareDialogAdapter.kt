/*
 * Shows a looping strip of drama covers. Callers fill the list with replaceItems, set close-icon
 * visibility through setShowClose or setCloseButtonVisible, and register an ActionListener.
 * getItemCount reports Int.MAX_VALUE for any non-empty list, and onBindViewHolder maps each
 * adapter position back onto the list with a modulo, so scrolling never reaches an end. Tapping a
 * cover calls onPlay with that item, and tapping the close icon calls onClose.
 */
package com.brivalio.v.show.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.drama.DramaHomeItemBean
import com.brivalio.v.show.R
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.GlideImageLoader

class NewPeopleWelfareDialogAdapter(val context: Context) : RecyclerView.Adapter<NewPeopleWelfareDialogAdapter.ViewHolder>() {
    /**
     * getItems returns this same list object, so callers see later replaceItems changes.
     */
    private val items: ArrayList<DramaHomeItemBean> = ArrayList()
    private val inflater: LayoutInflater
    private var listener: ActionListener? = null
    private var showClose = false

    init {
        inflater = LayoutInflater.from(context)
    }

    // Endless carousel: any non-empty list reports an unbounded count
    override fun getItemCount(): Int {
        return if (items.size > 0) Int.MAX_VALUE else 0
    }

    fun setListener(listener: ActionListener?) {
        this.listener = listener
    }

    fun getItems(): ArrayList<DramaHomeItemBean> {
        return items
    }

    /**
     * setShowClose and setCloseButtonVisible both write this one flag.
     */
    fun setShowClose(showClose: Boolean) {
        this.showClose = showClose
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The modulo folds the huge position range onto the real list; with 3 items, position 7
        // binds items[1]. A zero size is never reached, because getItemCount returns 0 for an
        // empty list.
        val realPosition: Int = position % items.size
        val item = items[realPosition]
        // A missing cover URL is passed to the loader as an empty string.
        val coverUrl = item?.coverImgUrl ?: ""
        GlideImageLoader.loadWithDefaults(context, coverUrl, holder.coverView)
        // The play callback receives the bound item.
        holder.itemView.setOnClickListener { v: View? -> listener?.onPlay(item) }
        // showClose is read only at bind time, so changing it affects rows bound afterwards.
        if (showClose) {
            holder.closeView.visible()
        } else {
            holder.closeView.gone()
        }
        holder.closeView.setOnClickListener { v: View? -> listener?.onClose() }
    }

    fun setCloseButtonVisible(showClose: Boolean) {
        this.showClose = showClose
    }

    fun replaceItems(items: List<DramaHomeItemBean>) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = inflater.inflate(R.layout.item_xrfl_drama, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * The cover and close views are looked up once per holder and reused on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var coverView: ImageView
            private set
        var closeView: ImageView
            private set

        init {
            coverView = itemView.findViewById(R.id.ivVideoCover)
            val playView: ImageView = itemView.findViewById(R.id.ivPlay)
            closeView = itemView.findViewById(R.id.iv_close)
        }
    }

    interface ActionListener {
        fun onPlay(drama: Any?)
        fun onClose()
    }
}
