/*
 * Lists drama pass tasks, each showing a card count, an HTML task description, a progress bar and
 * a status. setTasks replaces the whole list and rebinds every row. For each row, onBindViewHolder
 * turns status_name into a state number 0, 1 or 2 for ViewHolder.updateStatus, which sets the
 * mask, the selected flag and the status colour. It then fills the remaining views from the task.
 * A row's appearance therefore depends only on its own task.
 */
package com.brivalio.v.show.adapter

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.drama.DramaPassRenWuBean
import com.brivalio.v.show.R
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class ZjyjlBottomDialogAdapter(val context: Context) : RecyclerView.Adapter<ZjyjlBottomDialogAdapter.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val itemList = mutableListOf<DramaPassRenWuBean.Task>()

    // 更新数据
    fun setTasks(list:List<DramaPassRenWuBean.Task>?) {
        // A null list leaves the adapter empty; a full notify is used because the whole list is
        // swapped at once.
        itemList.clear()
        if (list!=null)
        itemList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val contentView = inflater.inflate(R.layout.item_dialog_zjyjl, parent, false)
        return ViewHolder(contentView)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The mask and colour follow the task's own status; the status text set from status_name
        // below overwrites the text set by updateStatus.
        val task = itemList[position]
        // "已完成" maps to 2 and "待完成" to 1, and any other name, including an empty one, maps to 0.
        // Progress is an integer percentage: start 3 of 10 episodes gives 30, and 1 of 3 truncates
        // to 33.
        holder.updateStatus(when (task.status_name) { "已完成" -> 2; "待完成" -> 1; else -> 0 })
        (holder.passNumText as TextView) .setText("卡x" +task.pass_nums )
        (holder.taskText as TextView).setText(Html.fromHtml(task.text_name))
        (holder.progressText as TextView).setText(task.start.toString()+"/"+task.number_of_followup_episodes)
        (holder.progressBar as ProgressBar).progress = task.start*100/(task.number_of_followup_episodes.toInt())
        (holder.statusText as TextView).setText(task.status_name)
    }

    /**
     * Each view is looked up once when the holder is created, so binding a recycled row does no
     * further lookups.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val passCardImage: ImageView = itemView.findViewById(R.id.ivPassCard)
        val passNumText: TextView = itemView.findViewById(R.id.tvPassCardNum)
        val taskText: TextView = itemView.findViewById(R.id.tv_task)
        val progressBar: ProgressBar = itemView.findViewById(R.id.pb_progress)
        val progressText: TextView = itemView.findViewById(R.id.tv_progress)
        val statusText: TextView = itemView.findViewById(R.id.tv_status)
        private val maskView: View = itemView.findViewById(R.id.v_mask)

        // 更新UI状态
        fun updateStatus(position: Int) {
            // Only state 2 shows the mask, and only state 1 marks the row selected. A value
            // outside 0 to 2 changes nothing, so the row would keep whatever state its previous
            // item left.
            when (position) {
                0 -> { // 未开始
                    maskView.gone()
                    itemView.isSelected = false
                    statusText.text = "未开始"
                    statusText.setTextColor(Color.parseColor("#FFB1A0"))  // 默认颜色
                }
                1 -> { // 待完成
                    maskView.gone()
                    itemView.isSelected = true
                    statusText.text = "待完成"
                    statusText.setTextColor(Color.parseColor("#FF5934"))  // 设置待完成的颜色
                }
                2 -> { // 已完成
                    maskView.visible()
                    itemView.isSelected = false
                    statusText.text = "已完成"
                    statusText.setTextColor(Color.parseColor("#FF5934"))  // 设置已完成的颜色
                }
            }
        }
    }
}
