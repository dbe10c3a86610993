/*
 * After a successful login of type wx, marks the stored user data as bound. Failures and other
 * types change nothing.
 */
package com.brivalio.v.show.web.interfaces

import com.garrilix.common.bean.LoginResult

import unnamed.AppConfigHolder

class WebLoginCallback : LoginJsInterface.LoginResultListener {

    override fun onLoginResult(loginResult: LoginResult) {
        if (loginResult.isSuccess) {
            when (loginResult.type) {
                "wx" -> AppConfigHolder.config.userData.bind_wx = true
            }
        }
    }
}
