/*
 * Maps the check-in screen's JSON response with Gson: an envelope carrying a status code and
 * message wraps a Result that holds the per-day entries, a progress pair and streak counters.
 * Every property has a default, so each class gets a no-argument constructor and any field missing
 * from the JSON keeps its default.
 */
package com.garrilix.common.model.videoshow

import com.google.gson.annotations.SerializedName
import com.chad.library.adapter.base.entity.MultiItemEntity as ItemTypeProvider

/**
 * Nothing here interprets code; callers must check it before trusting result.
 */
data class ClockInModel(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("msg")
    var msg: String = "",
    @SerializedName("result")
    var result: Result = Result()
) {
    data class Result(
        @SerializedName("dakaList")
        var dakaList: List<Daka> = listOf(),
        @SerializedName("gui_ze_url")
        var guiZeUrl: String = "",
        @SerializedName("jindu")
        var jindu: Jindu = Jindu(),
        @SerializedName("l_x_daka")
        var lXDaka: Int = 0, //已连续打卡几天
        @SerializedName("success_num")
        var successNum: Int = 0, //打卡成功次数
        @SerializedName("is_now_status")
        var isNowStatus: Int = 0, //今日是否打卡 0未打卡 1已打卡
        @SerializedName("is_now_id")
        var isNowId: Int = 0, //下次打卡是第几天 从0开始表示第一天
    ) {
        /**
         * One day's entry, which also serves as an adapter list item; itemType and spanSize have
         * no SerializedName, so Gson matches them only by property name and otherwise leaves 0 and
         * 1.
         */
        data class Daka(
            @SerializedName("add_day")
            var addDay: String = "", //活动开始至今的第几天
            @SerializedName("add_time")
            var addTime: String = "",
            @SerializedName("id")
            var id: Int = 0,
            @SerializedName("num")
            var num: Int = 0,
            @SerializedName("status")
            var status: Int = 0, //是否打卡 1是
            @SerializedName("uid")
            var uid: String = "",
            @SerializedName("is_now")
            var isNow: Boolean = false,
            @SerializedName("name_text")
            var nameText: String = "",
            override var itemType: Int = 0,
            var spanSize: Int = 1
        ) : ItemTypeProvider
        /**
         * Both default to 0, so a ratio computed from them needs a zero guard on end.
         */
        data class Jindu(
            @SerializedName("end")
            var end: Int = 0, //一共几天活动
            @SerializedName("start")
            var start: Int = 0 //活动进行到第几天
        )
    }
}
