/*
 * A static entry point for Java that passes msg straight to ToastUtil.showToast.
 */
package com.garrilix.common.helper

import unnamed.ToastUtil

object ToastHelper {
    @JvmStatic
    fun show(msg: String?) {
        ToastUtil.showToast(msg)
    }
}
