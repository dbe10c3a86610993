/*
 * Shows VIP recharge options in two row layouts: actionType 1 or 2 uses the indulgence holder, and
 * every other value uses the normal holder. The adapter tracks one selected position. A row click
 * stores that position, requests a full redraw with notifyDataSetChanged, then notifies the
 * listener, so exactly one row is highlighted after each click. replaceData swaps in a new list
 * and refreshes it, and getSelectedItem reads the selection back for the caller.
 */
package com.brivalio.v.show.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.VipData
import com.brivalio.v.show.R
import com.brivalio.v.show.viewholder.VipRechargeIndulgenceViewHolder
import com.brivalio.v.show.viewholder.VipRechargeNormalViewHolder

class VipRechargeMemberAdapter(
    val context: Context,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getData hands out this list itself, typed read-only.
     */
    private var data: MutableList<VipData> = ArrayList()//充值列表数据
    private var inflater: LayoutInflater = LayoutInflater.from(context)//view生成器
    private var normalType: Int = 0
    private val indulgenceType: Int = 1
    /**
     * -1 means nothing is selected.
     */
    private var selectedPosition: Int = -1//选中的充值项目
    private var listener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any actionType outside 1..2 falls through to the normal layout.
        return when (data[position].actionType) {
            in 1..2 -> {
                indulgenceType
            }

            else -> {
                normalType
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        val item = data[position]
        // The cast relies on getItemViewType returning the same answer here as it did in
        // onCreateViewHolder.
        if (itemViewType == normalType) {
            (holder as VipRechargeNormalViewHolder).apply {
                layoutContent.setOnClickListener {
                    // The click handler keeps the position from bind time. The full redraw that
                    // follows rebinds every row, so the highlight moves to the tapped row.
                    this@VipRechargeMemberAdapter.selectedPosition = position
                    notifyDataSetChanged()
                    listener?.onItemClick(it, position)
                }
                bindData(item)
                setItemSelected(selectedPosition == position)
            }
        } else {
            (holder as VipRechargeIndulgenceViewHolder).apply {
                layoutContent.setOnClickListener {
                    this@VipRechargeMemberAdapter.selectedPosition = position
                    notifyDataSetChanged()
                    listener?.onItemClick(it, position)
                }
                bindData(item)
                setItemSelected(selectedPosition == position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == normalType) {
            val itemView = inflater.inflate(R.layout.item_vip_recharge_member_normal, parent, false)
            holder = VipRechargeNormalViewHolder(itemView)
        } else {
            val itemView = inflater.inflate(R.layout.item_vip_recharge_member_indulgence, parent, false)
            holder = VipRechargeIndulgenceViewHolder(itemView)
        }
        // itemCount is checked when each holder is created; with 3 or more items, new rows wrap
        // their content instead of keeping the inflated size.
        if (itemCount >= 3) {
            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.itemView.layoutParams = layoutParams
        }
        return holder
    }

    /**
     * This does not redraw; rows show the new selection on their next bind.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    fun getData(): List<VipData> {
        return this.data
    }

    fun getSelectedItem(): VipData? {
        // Returns null while no row is selected; otherwise it indexes the current list.
        return if (selectedPosition < 0) null else this.data[selectedPosition]
    }

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * selectedPosition is kept, so after the swap it points at the same index in the new list.
     */
    fun replaceData(items: List<VipData>) {
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }

}
