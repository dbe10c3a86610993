package com.garrilix.common.helper

import unnamed.ToastUtil

/**
 * A short toast; call on the main thread.
 */
object ToastHelper {
    @JvmStatic
    fun show(msg: String?) {
        ToastUtil.showToast(msg)
    }
}
