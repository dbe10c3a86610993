/*
 * A data class, so two events are equal when success, type, position and data all match. The
 * companion holds the Int positions that senders put in position.
 */
package com.garrilix.common.event

/**
 * The positions (and a few callback types) of the reward videos and WeChat flows, and an event
 * posted when an ad-triggered action succeeds. Positions that name one thing share a value:
 * the home circle red, yuanbao and new-user rewards are the red packets of the same names, and
 * the nine-grid float view's ECPM messages are those of the chase-drama progress video.
 */
data class EventPosition(
    val isSuccess: Boolean,
    val type: String,
    val position: Int,
    val data: String
) {
    companion object {
        const val DAILY_TASK_PAGE = 1080
        const val NEW_USER_RED_PACKET = 1081
        const val HOME_SPIN_RED_PACKET = 1082
        const val HOME_INGOT_RED_PACKET = 1083
        const val DAILY_TASK_GOLD = 1084
        const val RED_PACKET_WITHDRAW_POPUP = 1085
        const val INGOT_WITHDRAW_POPUP = 1086
        /**
         * These aliases share values with earlier names: NEW_USER is 1081, DP_REWARD is 1082 and
         * YB_REWARD is 1083. A Java switch cannot list two names of one value as separate cases,
         * because they are the same constant.
         */
        const val NEW_USER = NEW_USER_RED_PACKET
        const val DP_REWARD = HOME_SPIN_RED_PACKET
        const val YB_REWARD = HOME_INGOT_RED_PACKET
        const val REWARD_NORMAL = 1093
        const val REWARD_DOUBLE = 1094
        const val REWARD_POSITION = 1095
        const val WITHDRAW = 1096
        const val WITHDRAW_NEED_VIDEO = 1097
        const val WITHDRAW_DAY_VIDEO = 1098
        const val WITHDRAW_UNLOCK = 1099
        const val MAIN = 1100
        const val SIGN_IN_BALANCE = 1101
        const val RED_ENVELOPE_AD = 1102
        const val EXCLUSIVE_DRAMA_UNLOCK = 1103
        const val WX_BIND = 1104
        const val WX_LOGIN = 1105
        const val positionId = 1106
        const val AD = 1107
        const val BIND_WECHAT = 1108
        const val HOME_SHORT_VIDEO = 7001
        const val CHASE_DRAMA_PROGRESS = 20080
        /**
         * ECPM equals CHASE_DRAMA_PROGRESS (20080), so a receiver cannot tell the two apart by
         * position alone.
         */
        const val ECPM = CHASE_DRAMA_PROGRESS
    }
}
