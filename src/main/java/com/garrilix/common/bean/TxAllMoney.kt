/*
 * Holds one withdrawal amount entry that Gson fills from JSON; all fields are nullable, so missing
 * keys stay null.
 */
package com.garrilix.common.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TxAllMoney(
    @SerializedName("money") var money: Number? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("type") var type: Int? = null,
    @SerializedName("withdraw_id") var withdrawId: Int? = null
)
