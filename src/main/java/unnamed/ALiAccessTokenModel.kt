/*
 * Holds the Alipay user id, open id and auth code, mapped by Gson from snake_case JSON keys, with
 * value equality over all three fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * 支付宝授权信息
 */
class ALiAccessTokenModel(
    @SerializedName("user_id")
    var userId: String = "",
    @SerializedName("alipay_open_id")
    var aLiPayOpenId: String = "",
    @SerializedName("auth_code")
    var authCode: String = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ALiAccessTokenModel) return false

        return userId == other.userId &&
                aLiPayOpenId == other.aLiPayOpenId &&
                authCode == other.authCode
    }

    /**
     * Combines the same three fields that equals compares with the 31-multiplier pattern, so equal
     * models hash alike.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + aLiPayOpenId.hashCode()
        result = 31 * result + authCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "ALiAccessTokenModel(userId=$userId, aLiPayOpenId=$aLiPayOpenId, authCode=$authCode)"
    }
}
