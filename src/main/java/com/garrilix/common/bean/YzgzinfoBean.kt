/*
 * Pairs captcha and verification settings with a maximum reward kept as a string.
 */
package com.garrilix.common.bean

data class YzgzinfoBean(
    val yzgz_info: YzgzInfo,
    val maximum_reward: String
) {
    /**
     * No field is nullable or has a default, so each must be supplied when constructed.
     */
    data class YzgzInfo(
        val captcha_id: String,
        val captcha_type: Int,
        val is_verify_captcha: Boolean,
        val is_verify_phone: Boolean,
        val verify_mode: String,
        val id: String
    )
}
