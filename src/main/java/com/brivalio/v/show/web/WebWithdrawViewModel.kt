/*
 * Adds a withdraw entry point on top of the shared withdraw view model. It installs a result
 * callback and then starts verification and withdrawal for the selected account type.
 */
package com.brivalio.v.show.web

import android.util.Log

import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.lxj.xpopup.XPopup
import com.brivalio.v.show.ui.dialog.WithdrawUnLoginDialog

import unnamed.ActivityStack

open class WebWithdrawViewModel : WithdrawBaseViewModel() {

    /**
     * Uses the topmost activity as the dialog's host and returns if there is none. When the dialog
     * reports code 1, the authorization flow starts.
     */
    private fun showUnLoginDialog(type: Int) {
        val topActivity = ActivityStack.getInstance().topActivity ?: return
        val dialog = WithdrawUnLoginDialog(topActivity, type) { code ->
            if (code == 1) {
                startWechatAuth()
            }
        }
        XPopup.Builder(topActivity).asCustom(dialog)
        dialog.show()
    }

    fun requestWithdraw(txInfoBean: WithdrawInfoBean, type: Int) {

        // The callback is set before the withdraw call so that its results reach this handler.
        // Codes 5 and 6 are only logged, 10 opens the dialog with type 1, and other codes are
        // ignored.
        callback = { code, msg ->
            when (code) {
                5 -> {
                    Log.e("devtag", "支付宝绑定成功---")
                }

                6 -> {
                    Log.e("devtag", "微信绑定成功---")
                }

                10 -> showUnLoginDialog(1)
            }
        }
        verifyAndWithdrawBySelectType(txInfoBean)
    }

}
