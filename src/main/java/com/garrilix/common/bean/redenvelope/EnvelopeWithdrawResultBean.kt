/*
 * Plain data holder; every field is nullable with a default, so no-argument construction works.
 */
package com.garrilix.common.bean.redenvelope

data class EnvelopeWithdrawResultBean(
    var wechat_account:String? = "",
    var contact_tips:Int? = 0,
    var money:Double? =0.0,
    var payType:Int?=2,
    var is_big:Boolean? = false,
    var account_name:String? = "",
)
