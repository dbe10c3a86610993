/*
 * Holds a user's profile fields and a list of about entries, each with id, text, url and img.
 */
package com.garrilix.common.bean

data class ToolUserBean(
    var aboutList :List<AboutListBean>? = emptyList<AboutListBean>(),
    var user_img :String? = "",
    var name :String? = "",
    var bind_wx :Boolean? = false,
) {
    data class AboutListBean(
        var id :Int? = 0,
        var text :String? = "",
        var url :String? = "",
        var img :String? = ""
    )
}
