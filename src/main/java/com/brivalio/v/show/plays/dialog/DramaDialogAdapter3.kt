/*
 * Fills one tab page of the episode picker for a DramaBean. Cells run from zero-based index start
 * to start+size-1, each showing the drama cover and a one-based label, and taps are reported
 * through OnItemClickListener. DPDramaSelectedDialog3 builds one adapter per tab and sets the lock
 * fields and listener right after construction. When isShowLock is false, every cell hides its
 * lock whatever lockMode is.
 */
package com.brivalio.v.show.plays.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArraySet
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.drama.DramaBean
import com.garrilix.common.widget.RoundedImageView
import com.brivalio.v.show.R
import unnamed.GlideImageLoader

class DramaDialogAdapter3(
    val context: Context,
    private val data: DramaBean,
    private val start: Int,
    private val size: Int,
    private val isShowLock: Boolean
) : RecyclerView.Adapter<DramaDialogAdapter3.ViewHolder>() {

    // 回调接口，用于通知点击事件
    interface OnItemClickListener {
        fun onItemClick(position: Int, episode: Int)
    }

    // 监听器对象
    var listener: OnItemClickListener? = null
    // 锁定阈值（不超过该值的集数不显示锁定）
    var lockThreshold = 0
    // 锁定模式 (0:阈值锁定, 1:集数锁定, 其他:显示锁定)
    var lockMode = -1
    // 已解锁的集数集合
    var unlockedEpisodes: Set<Int> = ArraySet()

    override fun getItemCount(): Int {
        return size
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_dialog_drama, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val episodeIndex = start + position  //实际集数索引
        // The label is one-based: start 60 with position 0 reads "第61集".
        holder.titleText.text = "第${episodeIndex+1}集"

        // 根据锁定模式和已解锁集合决定是否显示锁定图标，不显示锁定时一律隐藏
        val shouldHideLock = when (lockMode) {
            // The threshold is compared with the zero-based index, so lockThreshold 5 unlocks the
            // first six episodes.
            0 -> lockThreshold >= episodeIndex || !isShowLock  // 阈值锁定模式：集数<=阈值时隐藏锁定
            // The set is looked up by zero-based index, the same value that is passed to the click
            // listener.
            1 -> unlockedEpisodes.contains(episodeIndex) || !isShowLock  // 集数锁定模式：包含在解锁集合中时隐藏锁定
            else -> !isShowLock
        }

        // Both branches set visibility because recycled holders keep whatever state the previous
        // cell left.
        if (shouldHideLock) {
            holder.lockIcon.visibility = View.GONE
            holder.coverView.visibility = View.GONE
        } else {
            holder.lockIcon.visibility = View.VISIBLE
            holder.coverView.visibility = View.VISIBLE
        }

        // 加载封面图

        GlideImageLoader.loadWithDefaults(context, data.coverImgUrl, holder.coverImage)

        holder.itemView.setOnClickListener {
            // The episode sent is zero-based; the dialog forwards it unchanged to its own
            // listener.
            listener?.onItemClick(position,episodeIndex)
        }
    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage: RoundedImageView = itemView.findViewById(R.id.rivCover)
        val titleText: TextView = itemView.findViewById(R.id.tvTitle)
        val coverView: View = itemView.findViewById(R.id.vCover)
        val lockIcon: ImageView = itemView.findViewById(R.id.ivLock)
    }
}
