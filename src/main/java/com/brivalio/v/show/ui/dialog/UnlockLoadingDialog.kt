/*
 * Shows a loading dialog with a transparent style, pinned to the bottom centre of the screen.
 */
package com.brivalio.v.show.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.brivalio.v.show.R

/**
 * 解锁集数loading
 */
class UnlockLoadingDialog(context: Context) : Dialog(context, R.style.transparentDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_unlock_loading)
        // FLAG_NOT_FOCUSABLE means this dialog never takes key input focus.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        val attributes = window?.attributes
        attributes?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        // Writing the attributes back is what applies the new gravity to the window.
        window?.attributes = attributes
    }
}
