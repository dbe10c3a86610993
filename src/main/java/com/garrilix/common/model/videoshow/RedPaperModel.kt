/*
 * Describes a JSON response for Gson: an outer envelope of code, msg and result, where result
 * carries top-level flags, texts and amounts plus two lists of items nested under l_list. Every
 * property has a default, so Kotlin generates a no-argument constructor that Gson can use, and
 * keys missing from the JSON keep these defaults. SerializedName ties each property to its JSON
 * key, so a Kotlin property can be renamed freely, but the annotation string must match the key
 * exactly.
 */
package com.garrilix.common.model.videoshow

import com.google.gson.annotations.SerializedName

/**
 * All properties are var, so parsed objects can be changed after parsing, and the data-class
 * equals, hashCode and copy cover every constructor property.
 */
data class RedPaperModel(
    @SerializedName("code") var code: Int = 0,
    @SerializedName("msg") var msg: String = "",
    @SerializedName("result") var result: Result = Result(),
) {
    /**
     * Amounts such as goldToYuan, ybToYuan, userGold and userYb arrive as Strings, so any
     * arithmetic on them needs parsing by the caller. The key userGold here is a String amount,
     * while user_gold inside l_list is a list. yzsm is the only property declared nullable.
     */
    data class Result(
        @SerializedName("g_ze_url") var gZeUrl: String = "",
        @SerializedName("gl_gui_ze_url") var glGuiZeUrl: String = "",
        @SerializedName("gl_tixian") var glTixian: Int = 0,
        @SerializedName("l_list") var lList: LList = LList(),
        @SerializedName("sjtx_switch") var sjtxSwitch: Boolean = false,
        @SerializedName("sjtx_today") var sjtxToday: Boolean = false,
        @SerializedName("wx_is_bn") var wxIsBn: String = "",
        @SerializedName("yb_gui_ze_url") var ybGuiZeUrl: String = "",
        @SerializedName("zf_is_bn") var zfIsBn: String = "",

        @SerializedName("goldToYuan") var goldToYuan: String = "",
        @SerializedName("ybToYuan") var ybToYuan: String = "",
        @SerializedName("userGold") var userGoldNum: String = "",
        @SerializedName("userYb") var userYbNum: String = "",
        @SerializedName("tiXianTaDayNum") var tiXianTaDayNum: String = "",
        @SerializedName("is_verify_captcha") var isVerifyCaptcha: Boolean = false,

        @SerializedName("pay_num1") var payNum1: Int = 0,
        @SerializedName("pay_num2") var payNum2: Int = 0,
        @SerializedName("yzsm") var yzsm: String? = "") {

        /**
         * Both lists default to empty lists, so an absent l_list or an absent list key gives empty
         * lists rather than null.
         */
        data class LList(
            @SerializedName("user_gold") var userGoldList: List<UserGold> = listOf(),
            @SerializedName("user_yb") var userYbList: List<UserYb> = listOf()) {

            /**
             * isSelect takes part in equals and hashCode like every other constructor property, so
             * changing it makes an item unequal to an earlier copy, which matters if items are
             * kept in sets or compared. showMoney defaults to true while the other booleans
             * default to false, so a missing show_money key reads as true.
             */
            data class UserGold(
                @SerializedName("captcha_id") var captchaId: String = "",
                @SerializedName("day_video") var dayVideo: Int = 0,
                @SerializedName("expl_text") var explText: String = "",
                @SerializedName("is_big") var isBig: Boolean = false,
                @SerializedName("is_nuser") var isNuser: Int = 0,
                @SerializedName("is_verify_captcha") var isVerifyCaptcha: Boolean = false,
                @SerializedName("is_verify_phone") var isVerifyPhone: Int = 0,
                @SerializedName("jine_text") var jineText: String = "",
                @SerializedName("desc_text") var descText: String = "",
                @SerializedName("jlsp_min_num") var jlspMinNum: Int = 0,
                @SerializedName("jlsp_num") var jlspNum: Int = 0,
                @SerializedName("ltv") var ltv: Int = 0,
                @SerializedName("money") var money: Double = 0.0,
                @SerializedName("money_not_enough_tips") var moneyNotEnoughTips: String = "",
                @SerializedName("need_video") var needVideo: Int = 0,
                @SerializedName("qdjiesuo") var qdjiesuo: Boolean = false,
                @SerializedName("shengyu_num_text") var shengyuNumText: String = "",
                @SerializedName("show_money") var showMoney: Boolean = true,
                @SerializedName("type") var type: String = "",
                @SerializedName("unlock") var unlock: Boolean = false,
                @SerializedName("unlock_text") var unlockText: String = "",
                @SerializedName("verify_mode") var verifyMode: String = "",
                @SerializedName("withdraw_id") var withdrawId: String = "",
                @SerializedName("is_select") var isSelect: Boolean = false,
            )

            /**
             * Shares many keys with UserGold but reads type as an Int rather than a String, so a
             * non-numeric type value in the JSON makes Gson fail the parse. money is a Double
             * while max_money is an Int.
             */
            data class UserYb(
                @SerializedName("app_id") var appId: Int = 0,
                @SerializedName("id") var id: Int = 0,
                @SerializedName("captcha_id") var captchaId: String = "",
                @SerializedName("verify_mode") var verifyMode: String = "",
                @SerializedName("is_nuser") var isNuser: Int = 0,
                @SerializedName("is_verify_phone") var isVerifyPhone: Int = 0,
                @SerializedName("jlsp_min_num") var jlspMinNum: Int = 0,
                @SerializedName("jlsp_num") var jlspNum: Int = 0,
                @SerializedName("ltv") var ltv: Int = 0,
                @SerializedName("max_ltv") var maxLtv: Int = 0,
                @SerializedName("max_money") var maxMoney: Int = 0,
                @SerializedName("money") var money: Double = 0.0,
                @SerializedName("num") var num: Int = 0,
                @SerializedName("nuser_text") var nuserText: String = "",
                @SerializedName("shengyu_num") var shengyuNum: Int = 0,
                @SerializedName("shengyu_num_text") var shengyuNumText: String = "",
                @SerializedName("sign_num") var signNum: Int = 0,
                @SerializedName("type") var type: Int = 0,
                @SerializedName("vip_zs") var vipZs: String = "",
                @SerializedName("is_select") var isSelect: Boolean = false,
                @SerializedName("is_big") var isBig: Boolean = false,
            )
        }
    }
}
