/*
 * Parses an Alipay authV2 answer map into string fields, and each missing key reads as an empty
 * string.
 */
package com.garrilix.common.utils.ali

/**
 * Alipay's authV2 answer: resultStatus and memo, and the fields of its result string (result_code,
 * auth_code, alipay_open_id, user_id); removeBrackets takes the quotes off the values.
 */
class AliAuthResult(rawResult: Map<String, String>?, removeBrackets: Boolean) {
    val resultStatus: String = rawResult?.get("resultStatus") ?: ""
    val memo: String = rawResult?.get("memo") ?: ""
    /**
     * The result string is split on "&" and each part at its first "=", so auth_code="a=b" keeps
     * a=b after quote removal; a repeated key keeps its last value.
     */
    private val fields = (rawResult?.get("result") ?: "").split("&").associate {
        val value = it.substringAfter("=", "")
        it.substringBefore("=") to if (removeBrackets) value.removeSurrounding("\"") else value
    }
    val resultCode: String = fields["result_code"] ?: ""
    val authCode: String = fields["auth_code"] ?: ""
    val alipayOpenId: String = fields["alipay_open_id"] ?: ""
    val user_id: String = fields["user_id"] ?: ""
}
