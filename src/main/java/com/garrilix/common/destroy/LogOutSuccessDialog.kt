/*
 * Shows a confirm popup, built through XPopup.Builder with a custom layout, that the user can
 * leave only by confirming: back press and outside taps are disabled and the cancel button is
 * hidden by the true argument. Confirming dismisses and then runs confirmCallback.
 */
package com.garrilix.common.destroy

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class LogOutSuccessDialog(
    context: FragmentActivity,
    private val confirmCallback: () -> Unit,
) : CenterPopupView(context) {

    override fun show(): BasePopupView {
        // Builds and shows a new XPopup confirm popup instead of showing this view itself.
        return XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asConfirm(
                "注销成功",
                "",
                "",
                "",
                { dismissAndConfirm() },
                null,
                true,
                R.layout.dialog_log_out_success
            ).show()
    }

    private fun dismissAndConfirm() {
        dismiss()
        confirmCallback.invoke()
    }
}
