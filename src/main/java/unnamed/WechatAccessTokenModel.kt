/*
 * Gson model of an access-token reply; each @SerializedName binds a snake_case JSON key, such as
 * expires_in, to its camelCase property.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class WechatAccessTokenModel(
    @SerializedName("access_token")
    var accessToken: String = "",
    @SerializedName("expires_in")
    var expiresIn: Int = 0,
    @SerializedName("openid")
    var openid: String = "",
    @SerializedName("refresh_token")
    var refreshToken: String = "",
    @SerializedName("scope")
    var scope: String = "",
    @SerializedName("unionid")
    var unionid: String = ""
)
