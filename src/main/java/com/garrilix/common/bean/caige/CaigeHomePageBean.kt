/*
 * Groups withdrawal strings, gold amounts with unit labels, count settings and one nested
 * AnswerInterval rule.
 */
package com.garrilix.common.bean.caige

/**
 * Fields other than answer_interval are var, so equals and hashCode results change when one is
 * reassigned.
 */
data class CaigeHomePageBean(
    var gl_tixian: String,//”5000”/100
    var yb_tixian: String,//”2000”/10000
    var gold: Double,//”1”
    var gold_dan_wei: String,//”元”
    var ybgold: Int,//”100”
    var ybgold_dan_wei: String,//”钱”
    var fb_jl_time: Int,//间隔答题数 次以上答错随机出现红包，不大于这个数
    var is_fb: Int,
    val answer_interval: AnswerInterval,
    var cg_fb_num: Int,//发布获得多少金币
    var skip_doublereward_num: Int//小于这个数据能跳过到3倍广告

)
