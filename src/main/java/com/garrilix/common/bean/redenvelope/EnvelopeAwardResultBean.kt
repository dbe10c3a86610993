package com.garrilix.common.bean.redenvelope

/**
 * Both fields are nullable and default to 0, which matches neither documented type code.
 */
data class EnvelopeAwardResultBean(
    //hongbao_ad_type 看广告红包类型 1-获得双倍红包 2-领取红包的时候获得固定的更多
    var hongbao_ad_type: Int? = 0,
    //hongbao_type 获取红包来源，1-抽奖，2-看广告
    var hongbao_type: Int? = 0
)
