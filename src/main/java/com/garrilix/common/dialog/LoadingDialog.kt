/*
 * Builds a centred vertical layout of a spinner above the message and applies the two cancel flags
 * given. Callers show it and close it through dismissLoading.
 */
package com.garrilix.common.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A small dialog with a spinner and a message, shown while an ad loads.
 */
class LoadingDialog(activity: Activity, message: String, cancelable: Boolean, cancelOnTouchOutside: Boolean) :
    Dialog(activity) {

    init {
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(activity))
            addView(TextView(activity).apply { text = message })
        }
        setContentView(content)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelOnTouchOutside)
    }

    fun dismissLoading() {
        // Dismisses only while the dialog is showing, so a repeated or early call does nothing.
        if (isShowing) dismiss()
    }
}
