/*
 * Enumerates the ad formats, each carrying a readable label in adTypeName.
 */
package com.garrilix.adnew.ad.constans

enum class AdType(
    val adTypeName: String
) {

    REWARD("激励视频"),

    SPLASH("开屏"),

    INTERFULL("插全屏广告"),

    FEED("信息流"),
}
