package com.garrilix.common.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView

/** A short "reward on its way" note shown before a reward ad; the ad starts when it closes. */
object ADTransitionDialog {
    private const val SHOW_MS = 1000L

    @JvmStatic
    fun show(activity: Activity?, text: String?, callback: () -> Unit) {
        if (activity == null || activity.isFinishing) return
        val dialog = Dialog(activity)
        dialog.setContentView(TextView(activity).apply {
            this.text = text
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
        })
        dialog.setCancelable(false)
        dialog.show()
        Handler(Looper.getMainLooper()).postDelayed({
            if (!activity.isFinishing) dialog.dismiss()
            callback()
        }, SHOW_MS)
    }
}
