/*
 * Wraps a prepay answer. Only the nested Result class holds fields.
 */
package com.garrilix.common.bean

import androidx.annotation.Keep

/** The WeChat prepay order (HlkkVersionThree/wxprepay) is its Result, handed to PayPresenter. */
@Keep
class WeChatPayModel {
    /**
     * pay_type 1: the fields of WeChat's pay request (appid ... sign); 2: the Alipay order string
     * order_info. order_id names the order at the backend.
     */
    @Keep
    class Result {
        var order_id: String? = null
        /**
         * Defaults to 1, so an answer without pay_type is read as the WeChat case.
         */
        var pay_type: Int = 1
        var appid: String? = null
        var partnerid: String? = null
        var prepayid: String? = null
        /**
         * package is a Kotlin keyword, so the JSON key package is mapped onto packageValue.
         */
        @com.google.gson.annotations.SerializedName("package")
        var packageValue: String? = null
        var noncestr: String? = null
        var timestamp: String? = null
        var sign: String? = null
        var order_info: String? = null
    }
}
