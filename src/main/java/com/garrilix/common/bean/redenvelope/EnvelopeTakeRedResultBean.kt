/*
 * Reward result with nullable fields defaulting to 0 and the text "0.00".
 */
package com.garrilix.common.bean.redenvelope

data class EnvelopeTakeRedResultBean(
    //获得的金币
    var exp: Int? = 0,
    //获得的红包
    var red: String? = "0.00",

)
