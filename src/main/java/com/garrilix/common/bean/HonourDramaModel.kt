/*
 * Gson-mapped response for a drama listing: HonourDramaModel wraps a status code and message
 * around a Result, which holds Data groups of Compliation entries, membership pricing and a member
 * flag. Every property has a default, so Kotlin generates a no-argument constructor that Gson can
 * instantiate.
 */
package com.garrilix.common.bean

import com.google.gson.annotations.SerializedName

/**
 * Top-level envelope: code and msg describe the response status, and result carries the payload.
 */
data class HonourDramaModel(
    @SerializedName("code") var code: Int = 0,
    @SerializedName("msg") var msg: String = "",
    @SerializedName("result") var result: Result = Result()
) {
    /**
     * isMember is an Int flag rather than a Boolean, so callers compare it against numeric values.
     */
    data class Result(
        @SerializedName("data_list") var dataList: List<Data> = listOf(),
        @SerializedName("member_price") var memberPrice: MemberPrice = MemberPrice(),
        @SerializedName("price") var price: String = "",
        /**
         * 是否是会员
         */
        @SerializedName("is_member") var isMember: Int = 0
    ) {
        data class Data(
            @SerializedName("compliations") var compliations: List<Compliation> = listOf(),
            @SerializedName("watch_num") var watchNum: Int = 0,
            @SerializedName("start_num") var startNum: Int = 0,
            /**
             * 是否锁
             */
            @SerializedName("is_lock") var isLock: Int = 0,
            var isStartUnlockTime:Boolean =false//是否开始解锁页热播剧解锁按钮的解锁时间
        ) {
            /**
             * Identifiers, rating and timestamp are kept as strings, while episode count and the
             * is_over and is_lock flags are Ints.
             */
            data class Compliation(
                @SerializedName("classifyId") var classifyId: Int = 0,
                @SerializedName("compositeRating") var compositeRating: String = "",
                @SerializedName("coverImgUrl") var coverImgUrl: String = "",
                @SerializedName("compilationsId") var compilationsId: String = "",
                @SerializedName("add_time") var addTime: String = "",
                @SerializedName("id") var id: String = "",
                @SerializedName("introduce") var introduce: String = "",
                @SerializedName("title") var title: String = "",
                @SerializedName("totalOfEpisodes") var totalOfEpisodes: Int = 0,
                /**
                 * 是否完结
                 */
                @SerializedName("is_over") var isOver: Int = 0,
                /**
                 * 是否锁
                 */
                @SerializedName("is_lock") var isLock: Int = 0
            )
        }

        /**
         * All price fields are strings, kept exactly as the JSON supplies them.
         */
        data class MemberPrice(
            @SerializedName("first_month_discounted_price") var firstMonthDiscountedPrice: String = "",
            @SerializedName("first_month_Price") var firstMonthPrice: String = "",
            @SerializedName("renew_price") var renewPrice: String = "",
            @SerializedName("text") var text: String = ""
        )
    }
}
