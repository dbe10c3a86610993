/*
 * Holds a withdrawal result. Every field is nullable, and money is a Double rather than a string.
 */
package com.garrilix.common.bean

data class NewerSignInWithdrawResultBean(
    	var wechat_account: String?="",
    	var contact_tips: Int? =0,
    	var money: Double? =0.0
)
