/*
 * Binds watch-history entries to rows and shows a date header only where an entry's day differs
 * from the day of the entry before it. Each row compares the start of day of its own time with
 * that of the previous item, and at position 0 with itself. The header reads today, yesterday or a
 * yyyy-MM-dd date, measured against the corrected current time. The row then loads the cover and
 * fills in the title, the episode total and the last watched episode. Taps on layoutInfo are
 * delivered as child clicks.
 */
package com.brivalio.v.show.ui.fragment.csjdrama

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.widget.RoundedImageView
import com.brivalio.v.show.R
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.GlideImageLoader
import unnamed.TimeUtils

class CsjDramaHistoryAdapter : BaseQuickAdapter<CsjDramaHistoryViewModel.DPDramaHistoryBean, BaseViewHolder>(
    R.layout.item_dpdrama_history
) {

    init {
        addChildClickViewIds(R.id.layoutInfo)
    }

    /**
     * One day in milliseconds, 86,400,000, which fits in an Int.
     */
    private val dayMillis = 24 * 60 * 60 * 1000

    override fun convert(holder: BaseViewHolder, item: CsjDramaHistoryViewModel.DPDramaHistoryBean) {

        val line = holder.getView<View>(R.id.vLine)
        val dateText = holder.getView<TextView>(R.id.tvDate)
        val infoLayout = holder.getView<ViewGroup>(R.id.layoutInfo)
        val coverView = holder.getView<RoundedImageView>(R.id.ivDPDramaCover)
        val titleText = holder.getView<TextView>(R.id.tvDPDramaTitle)
        val totalText = holder.getView<TextView>(R.id.tvDPDramaTotal)
        val lastWatchText = holder.getView<TextView>(R.id.tvLastWatch)


        val position = getItemPosition(item)
        // At position 0 the item is compared with itself; the position check below still shows its
        // header.
        val previous = getItem(if (position > 0) position - 1 else 0)


        val current = TimeUtils.getStartOfDay(item.time)
        val previousDay = TimeUtils.getStartOfDay(previous.time)
        val today = TimeUtils.getStartOfDay(TimeUtils.getCorrectedTimeMillis())

        if (position == 0 || current != previousDay) {
            dateText.text = if (current == today) "今日"
            else if (dayMillis <= today - current && today - current < 2 * dayMillis) "昨日"
            else TimeUtils.formatDate(current, "yyyy-MM-dd")
            dateText.visible()
        } else {
            // Rows from the same day as the previous row hide both the date and the divider.
            dateText.gone()
            line.gone()
        }

        val dramaData = item.dramaData
        GlideImageLoader.loadWithDefaults(
            context, dramaData.coverImage, coverView
        )
        titleText.text = dramaData.title
        totalText.text = "共${dramaData.total}集"
        lastWatchText.text = "观看至第${dramaData.index}集"
    }
}
