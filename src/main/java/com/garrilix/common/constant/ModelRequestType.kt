package com.garrilix.common.constant

/**
 * Entries are distinct by identity; reordering changes ordinal values if anything relies on them.
 */
enum class ModelRequestType {

    NEW_YI_DUN_VERIFY_MODEL,//易盾验证
    NEW_YI_DUN_VERIFY_ERROR_MODEL,//易盾验证出错

    NEW_USER_AUTH_MODEL,//用户登录

    NEW_TI_XIAN_MODEL//提现结果
}
