/*
 * Holds a code and message, mapped by Gson from "code" and "msg".
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class BaseRequestModel(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("msg")
    var msg: String = ""
)
