/*
 * Holds two token strings, both empty until they are assigned.
 */
package com.garrilix.common.model.videoshow

data class YiDunAuthModel(
    var token: String = "",
    var accessToken: String = ""
)
