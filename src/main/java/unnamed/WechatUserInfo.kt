/*
 * Gson model whose properties map to same-named JSON fields through @SerializedName. Because every
 * parameter has a default, Kotlin generates a no-argument constructor, so fields missing from the
 * JSON keep empty strings, an empty list or 0.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class WechatUserInfo(
    @SerializedName("city")
    var city: String = "",
    @SerializedName("country")
    var country: String = "",
    @SerializedName("headimgurl")
    var headimgurl: String = "",
    @SerializedName("language")
    var language: String = "",
    @SerializedName("nickname")
    var nickname: String = "",
    @SerializedName("openid")
    var openid: String = "",
    @SerializedName("privilege")
    var privilege: List<Any> = listOf(),
    @SerializedName("province")
    var province: String = "",
    @SerializedName("sex")
    var sex: Int = 0,
    @SerializedName("unionid")
    var unionid: String = ""
)
