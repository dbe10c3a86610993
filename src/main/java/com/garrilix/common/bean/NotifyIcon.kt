/*
 * Gives an icon's width and height as ints, plus an image string. SerializedName maps the
 * snake_case keys onto camelCase fields.
 */
package com.garrilix.common.bean

import com.google.gson.annotations.SerializedName

/**
 * isTongZhiLanOn is an Int, not a Boolean, and defaults to 0.
 */
data class NotifyIcon(
    @SerializedName("height")
    var height: Int = 0,
    @SerializedName("is_tong_zhi_img")
    var isTongZhiImg: String = "",
    @SerializedName("is_tong_zhi_lan_on")
    var isTongZhiLanOn: Int = 0,
    @SerializedName("width")
    var width: Int = 0
)
