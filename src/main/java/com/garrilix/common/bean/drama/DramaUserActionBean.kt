/*
 * Holds the unlock-button state for a short drama as plain data classes with no logic. Three
 * top-level fields are var, so the unlock count, remaining locked episodes and single-drama
 * membership flag can change after construction, while the rest stay fixed. The two nested classes
 * group drama metadata and verification settings.
 */
package com.garrilix.common.bean.drama

/*
*描述：模型请求的短剧的解锁按钮状态数据bean
*/
data class DramaUserActionBean(
    var ad_unlock_num: Int,//当前解锁类型 对应的广告解锁数目
    val drama_num: Int, //剧集总集数
    val duanju_mianfei_num: Int, //免费剧集数量
    val ji_shu: Set<Int>, //能解锁的集数
    val vip_active_channel: Int, //[0-商城任务轉轉玩 1 看广告会员]
    val vip_min_price: String, //会员价
    var shengyu_lock_num: Int, // 剩余解锁集数
    val unlock_dialog_view_type: Int, //展示样式类型【0-小彈窗】 【1-橫款】 【2-竪款】【3-新样式竪款】【4-新样式横款】
    var is_single_member: Int, //是否单剧包月会员。1是 0不是
    val is_svip_drama: Int, //剧集类型0-普通 1-svip专属
    val member_discount_ratio:String,
    val miao_sha_price: String, //秒杀价格，后面有圖片底色  空则不显示
    val compilation_info: CompilationInfo, //剧集信息
    val yzgz_info: YzgzInfo,
    val maximum_reward: String //每集短剧能拿到的最大奖励钻石
) {
    /**
     * Its first eight fields have defaults, but add_time, compilationsId, is_over and order_field
     * do not, so every construction must supply those four.
     */
    data class CompilationInfo(
        var classifyId  : String = "",
        var compositeRating     : String = "", //综合评分
        var coverImgUrl     : String = "",
        var id      : String = "",
        var introduce: String = "",
        var title   : String = "",
        var totalOfEpisodes          : Int = 0,
        var current     : Int = 0,
        val add_time: Int,
        val compilationsId: String,
        val is_over: Int,
        val order_field: Int
    )

    /**
     * All four fields are read-only and have no defaults, so each must be given when built.
     */
    data class YzgzInfo(
        val captcha_id: String,
        val is_verify_captcha: Boolean,
        val is_verify_phone: Boolean,
        val verify_mode: String
    )
}
