/*
 * Holds an error response whose nested result carries a captcha-verify-out flag and its text.
 */
package com.garrilix.common.bean

data class YiDunVerifyErrorBean(
    var code: Int? = 0,
    var msg: String? = "",
    var result: Result? = Result()
) {
    data class Result(
        var captcha_verify_out: Boolean? = false,
        val captcha_verify_out_text: String? = ""
    )
}
