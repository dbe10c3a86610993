/*
 * Price entry whose amounts stay as strings, plus two mutable login flags defaulting to 0.
 */
package com.garrilix.common.bean.drama

data class PriceInfo(
    val dis_price: String,
    val member_type: Int,
    val price: String,
    val title: String,
    var is_login : Int = 0,
    var is_need_login : Int = 0
)
