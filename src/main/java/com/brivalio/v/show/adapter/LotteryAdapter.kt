/*
 * Adapts a list of LotteryData to TextView cells. getView reads each item's text and select flag
 * every time a cell is drawn, so changing the flags and refreshing the grid moves the highlight.
 */
package com.brivalio.v.show.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.brivalio.v.show.R
import com.garrilix.common.bean.LotteryData

/** The nine cells of the lottery grid; the cell the spin is on is shown selected. */
class LotteryAdapter(private val context: Context?, private val dataList: List<LotteryData>) : BaseAdapter() {

    override fun getCount() = dataList.size

    override fun getItem(position: Int) = dataList[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView is reused as it is. A new cell is inflated with the parent's
        // context when none was given. The cast needs the cell layout's root to be a TextView.
        val view = (convertView ?: LayoutInflater.from(context ?: parent.context)
            .inflate(R.layout.item_nine_lottery_cell, parent, false)) as TextView
        val item = dataList[position]
        view.text = item.text
        view.isSelected = item.select
        // Both branches are set so a recycled cell never keeps a stale highlight. The selected
        // cell is drawn at full opacity and the others at 0.75.
        view.alpha = if (item.select) 1f else 0.75f
        return view
    }
}
