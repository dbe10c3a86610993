/*
 * Fills one page of an episode grid for a DJXDrama. It shows size cells starting at start, each
 * with the drama's cover, an episode label and a lock overlay, and it reports taps through
 * OnItemClickListener. The owner sets listener, lockThreshold, lockMode and unlockedEpisodes
 * before the cells bind. lockMode starts at -1, so until it is changed every cell shows the lock.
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
import com.bytedance.sdk.djx.model.DJXDrama
import com.garrilix.common.widget.RoundedImageView
import com.brivalio.v.show.R
import unnamed.GlideImageLoader

class DramaDialogAdapter(
    val context: Context,
    private val data: DJXDrama,
    private val start: Int,
    private val size: Int
) : RecyclerView.Adapter<DramaDialogAdapter.ViewHolder>() {

    // 回调接口，用于通知点击事件
    interface OnItemClickListener {
        fun onItemClick(position: Int, episode: Int)
    }

    // 监听器对象
    var listener: OnItemClickListener? = null
    // 锁定阈值（不超过该值的集数不显示锁定）
    var lockThreshold = 0
    // 锁定模式 (0:阈值锁定, 1:集数锁定, 其他:始终显示锁定)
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
        val episodeIndex = start + position // 实际集数索引

        // The label uses start plus position as it is, so start 30 with position 0 reads "第30集".
        holder.titleText.text = "第${episodeIndex}集"

        // 根据锁定模式和已解锁集合决定是否显示锁定图标
        val shouldHideLock = when (lockMode) {
            // With lockThreshold 5, the cells for indices 0 through 5 lose their lock.
            0 -> lockThreshold >= episodeIndex    // 阈值锁定模式：集数<=阈值时隐藏锁定
            1 -> unlockedEpisodes.contains(episodeIndex)      // 集数锁定模式：包含在解锁集合中时隐藏锁定
            else -> false // 其他模式：始终显示锁定图标
        }

        // The lock icon and the dark cover are toggled together, and both branches set them
        // because holders are recycled.
        if (shouldHideLock) {
            holder.lockIcon.visibility = View.GONE
            holder.coverView.visibility = View.GONE
        } else {
            holder.lockIcon.visibility = View.VISIBLE
            holder.coverView.visibility = View.VISIBLE
        }

        // 加载封面图
        val coverImage = data.coverImage
        // Every cell loads the same drama-level cover image.
        GlideImageLoader.loadWithDefaults(context, coverImage, holder.coverImage)

        holder.itemView.setOnClickListener {
            // Passes both the position within this page and the computed episode index.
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
