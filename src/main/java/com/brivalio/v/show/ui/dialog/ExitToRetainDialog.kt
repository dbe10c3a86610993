/*
 * Builds a confirm popup showing the given title in the dialog_exit_to_retain layout. Confirming
 * dismisses the popup and then runs confirmCallback.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R

/**
 * 退出留存弹窗
 */
@SuppressLint("ViewConstructor")
class ExitToRetainDialog(
    context: FragmentActivity,
    private val title: String,
    private val confirmCallback: () -> Unit
) : CenterPopupView(context) {

    /**
     * Returns the popup that XPopup builds, not this instance. The confirm lambda dismisses before
     * invoking confirmCallback, and no cancel listener is given.
     */
    override fun show(): BasePopupView {
        return XPopup.Builder(context)
            .asConfirm(title, "", "", "", {
                dismiss()
                confirmCallback.invoke()
            }, null, false, R.layout.dialog_exit_to_retain)
            .show()
    }
}
