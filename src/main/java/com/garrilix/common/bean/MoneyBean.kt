/*
 * Holds one money entry that Gson fills from JSON. Each @SerializedName annotation maps a JSON key
 * onto a property. isSelect and isAllMoney have no annotation and start as false.
 */
package com.garrilix.common.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MoneyBean(
        @SerializedName("level")
        var level: Int? = null,
        @SerializedName("level_exp")
        var levelExp: Int? = null,
        @SerializedName("money")
        var money: Number? = null,
        @SerializedName("status")
        var status: Int? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("tx_tips_text")
        var txTipsText: String? = null,
        @SerializedName("tx_tips_type")
        var txTipsType: Int? = null,
        @SerializedName("tx_tips_val")
        var txTipsVal: Int? = null,
        @SerializedName("type")
        var type: Int? = null,
        @SerializedName("tixian")
        var tixian: WithdrawInfo? = null,
        @SerializedName("withdraw_id")
        var withdrawId: Int? = null,
        var isSelect: Boolean = false,
        var isAllMoney: Boolean = false
)
