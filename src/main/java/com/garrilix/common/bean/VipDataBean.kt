/*
 * Wraps a membership page response: the list of pricing options, a default payment choice,
 * carousel items and a subtitle.
 */
package com.garrilix.common.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Without a pay_default_select key this stays 1. The default subTitle wraps its numbers in <size>
 * tags, which whatever displays it must handle.
 */
@Keep
data class VipDataBean(
    @SerializedName("data_list") var dataList: List<VipData>? = null,
    @SerializedName("pay_default_select") var pay_default_select: Int? = 1,
    @SerializedName("lun_bo") var lunBo: List<LunBoData>? = null,
    @SerializedName("sub_title") var subTitle: String = "低至<size>0.01</size>元/天,<size>200</size>+剧集任意看"
)
