/*
 * Wraps a list of RsText entries, each with an id and two strings.
 */
package com.garrilix.common.bean.userbean

data class PermissionSettingBean(
    var rs_text: List<RsText>
) {
    data class RsText(
        var id: Int,
        var t1: String,
        var t2: String
    )
}
