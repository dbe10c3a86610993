/*
 * Shows an XPopup confirm popup with a custom layout, a title and a warning text; the cancel
 * button stays visible because of the false argument, and default dismissal applies. Only
 * confirming dismisses and then runs confirmCallback; cancelling runs nothing, since its listener
 * is null.
 */
package com.garrilix.common.destroy

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class LogOutTipsDialog(
    context: FragmentActivity,
    private val confirmCallback: () -> Unit,
) : CenterPopupView(context) {

    override fun show(): BasePopupView {
        return XPopup.Builder(context)
            .asConfirm(
                "注销账号",
                "您正在操作账户注销申请，15天内您的账号将被注销成功。注销完成后，该设备无法再次注册使用App，账户内所有信息也将被一起清空，请您谨慎操作。",
                "",
                "",
                { dismissAndConfirm() },
                null,
                false,
                R.layout.dialog_log_out_tips
            ).show()
    }

    private fun dismissAndConfirm() {
        dismiss()
        confirmCallback.invoke()
    }
}
