/*
 * Carries user and membership fields with a nested list of MineItem rows. Every property has a
 * default, so a value left unset starts as an empty string, an empty list or zero.
 */
package com.garrilix.common.bean

/**
 * There are no SerializedName annotations here, so any JSON mapping uses the property names as
 * written.
 */
data class MineBean(
    var aboutList: List<MineItem> = emptyList(),
    var user_id: Int? = 0,
    var user_img: String? = "",
    var name: String? = "",
    var zx_url: String? = "",
    var is_member: Int? = 0,
    var member_level: Int? = 0,
    var menber_you_xiao_qi: String? = "",
    var shi_yong_drama: String? = "",
    var vip_equity_h5: String? = "",
    var open_vip_h5: String? = "",
    var vip_center_h5: String? = "",
    var vip_is_out_date: Int? = 0
){
    /**
     * Row defaults are mostly empty or false, but openBgMusic starts true and cacheSize starts as
     * "0M".
     */
    data class MineItem(
        var id: Int? = 0,
        var img: String? = "",
        var text: String? = "",
        var url: String? = "",
        var type: String? = "",
        var notice: Boolean? = false,
        var openBgMusic: Boolean? = true,
        var cacheSize: String? = "0M"
    )
}
