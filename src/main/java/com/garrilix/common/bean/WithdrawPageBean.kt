package com.garrilix.common.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The withdraw page: the amounts to choose from, the whole balance, and the level gap. */
@Keep
data class WithdrawPageBean(
    @SerializedName("money_list")
    var moneyList: MutableList<MoneyBean>? = null,
    @SerializedName("tx_all_money")
    var txAllMoney: TxAllMoney? = null,
    @SerializedName("user_money")
    var userMoney: String = "0",
    @SerializedName("user_exp")
    var userExp: Int = 0,
    @SerializedName("upgrade_exp")
    var upgradeExp: Int = 0,
    @SerializedName("act_tips")
    var actTips: String? = null,
    @SerializedName("withdraw_detail_url")
    var withdrawDetailUrl: String? = null,
    @SerializedName("money_detail_url")
    var moneyDetailUrl: String? = null
)
