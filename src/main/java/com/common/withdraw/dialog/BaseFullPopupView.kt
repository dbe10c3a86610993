package com.common.withdraw.dialog

import android.content.Context
import com.garrilix.common.app.AppConfig
import com.lxj.xpopup.impl.FullScreenPopupView

open class BaseFullPopupView(context: Context) : FullScreenPopupView(context) {

    /**
     * Sets the shared popup-visible flag before the base onCreate runs.
     */
    override fun onCreate() {
        AppConfig.setPopupVisible(true)
        super.onCreate()
    }

    /**
     * Clears the shared popup-visible flag only after the base call completes, the reverse order of
     * the method above.
     */
    override fun onDismiss() {
        super.onDismiss()
        AppConfig.setPopupVisible(false)
    }
}
