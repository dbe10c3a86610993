/*
 * Centered popup confirming that a deposit has arrived, with a close button and a video button.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.garrilix.common.app.appViewModel
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R

/**
 * Description 保证金到账成功
 */
@SuppressLint("ViewConstructor")
class DepositSuccessDialog(context: Context): CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_deposit_success
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.tvToVideo).setOnClickListener {
            // Same signal as the clock-in reward popup: clockInLiveData is set to 0 for observers
            // of the shared app view model, then the popup closes.
            appViewModel.clockInLiveData.value = 0
            dismiss()
        }
    }
}
