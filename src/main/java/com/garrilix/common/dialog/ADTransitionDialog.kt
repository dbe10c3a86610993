package com.garrilix.common.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.widget.TextView

/** The short notice shown before a reward video: it closes after a moment and then runs the action. */
object ADTransitionDialog {

    @JvmStatic
    @JvmOverloads
    fun show(activity: Activity?, text: String = "即将为您播放视频", action: Runnable) {
        if (activity == null || activity.isFinishing) return
        val dialog = Dialog(activity)
        dialog.setContentView(TextView(activity).apply {
            this.text = text
            setPadding(60, 40, 60, 40)
        })
        dialog.setCancelable(false)
        dialog.show()
        Handler(Looper.getMainLooper()).postDelayed({
            if (dialog.isShowing) dialog.dismiss()
            action.run()
        }, 1000)
    }
}
