/*
 * Lists permission entries with a title, a subtitle and a status label. Every bind re-queries four
 * permission checks through PermissionUtils, then item.id 1 to 4 selects which result drives the
 * label. A granted permission shows "已开启" in grey; otherwise the label shows "去设置" in pink.
 */
package com.brivalio.v.show.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.userbean.PermissionSettingBean
import com.brivalio.v.show.R
import unnamed.PermissionUtils

class PermissionSettingAdapter :
    BaseQuickAdapter<PermissionSettingBean.RsText, BaseViewHolder>(R.layout.tool_item_permission) {

    override fun convert(holder: BaseViewHolder, item: PermissionSettingBean.RsText) {
        holder.setText(R.id.tvTitle, item.t1)
        holder.setText(R.id.tvSubTitle, item.t2)
        // The divider is hidden only on the last row.
        holder.setVisible(R.id.v_line_one, holder.layoutPosition != itemCount - 1)
        // All four checks run on every bind, whatever the id. A rebind after the user changes a
        // permission therefore shows the new state.
        notificationGranted = PermissionUtils.isNotificationGranted(context)
        storageGranted = PermissionUtils.isStorageGranted(context)
        locationGranted = PermissionUtils.isLocationGranted(context)
        autoStartGranted = PermissionUtils.isAutoStartGranted(context)

        // An id outside 1 to 4 leaves tvSetting with whatever a recycled holder last showed.
        when (item.id) {
            1 -> {
                setStatusText(holder, notificationGranted)

            }

            2 -> {
                setStatusText(holder, storageGranted)

            }

            3 -> {
                setStatusText(holder, locationGranted)
            }

            4 -> {
                setStatusText(holder, autoStartGranted)
            }

        }
    }

    /**
     * These fields keep only the results from the most recent convert call.
     */
    private var notificationGranted = false
    private var storageGranted = false
    private var locationGranted = false
    private var autoStartGranted = false

    private fun setStatusText(holder: BaseViewHolder, isOpen: Boolean) {
        if (isOpen) {
            holder.setText(R.id.tvSetting, "已开启")
            holder.setTextColor(R.id.tvSetting, Color.parseColor("#B7B7B7"))
        } else {
            holder.setText(R.id.tvSetting, "去设置")
            holder.setTextColor(R.id.tvSetting, Color.parseColor("#FC557C"))
        }
    }

}
