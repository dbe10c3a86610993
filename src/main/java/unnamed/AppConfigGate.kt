/*
 * Decides whether a splash ad should appear at certain moments, combining server switches from
 * AppConfigHolder with per-day counters and flags kept by TodayDataSaveUtil. The two getters and
 * isShowKpWhenFirstEnterMakeMoney change that daily state whenever they return true, so each read
 * counts as a showing and should only be made when the ad will actually be shown.
 */
package unnamed

import android.util.Log
import com.garrilix.common.bean.AppConfigBean

object AppConfigGate {
    private val TAG: String = "ConfigGet"

    /**
     * 首页是否展示等级，服务端开关 0关1开
     */
    fun isShowLevelOnHome(): Boolean {
            val appConfigBean: AppConfigBean.ShortPlayConfig? =
                AppConfigHolder.config.getShort_play_config()
            // Only a value of exactly 1 turns the level on; a missing config gives false.
            return if (appConfigBean != null && appConfigBean.getIs_show_Level_on_home() == 1) {
                true
            } else false
        }


    /**
     * 每日前x次解锁展示开屏
     */
    val isShowKpWhenUnlockDialog: Boolean
        get() {
            val times: Int =
                AppConfigHolder.config.getEveryday_first_x_times_unlock_show_kp()
            val value2: Int = TodayDataSaveUtil.getTodayValue2("KEY_UNLOCK_NUM")
            Log.d(
                TAG,
                "isShowKpWhenUnlockDialog() 前${times}次解锁展示开屏，当前解锁次数:$value2"
            )
            // Example: with times = 3, counts 0, 1 and 2 return true and bump the count, so the
            // fourth unlock today returns false; times of 0 or less never shows.
            if (value2 < times) {
                TodayDataSaveUtil.incrementTodayValue("KEY_UNLOCK_NUM")
                return true
            }
            return false
        }

    fun isShowKpWhenFirstEnterMakeMoney(): Boolean {
        if (!TodayDataSaveUtil.isToday("KEY_TODAY_FIRST_ENTER_MAKEMONEY_SHOWKP")) {
            TodayDataSaveUtil.markToday("KEY_TODAY_FIRST_ENTER_MAKEMONEY_SHOWKP")
            return true
        }
        return false
    }

    /**
     * 每日首次点击关闭解锁弹窗出1次开屏，把开屏记录保存
     */
    val isShowKpWhenUnlockDialogClose: Boolean
        get() {
            val serviceOpen =
                AppConfigHolder.config.getEveryday_first_close_unlock_show_kp() == 1
            val todayHasShowKp: Boolean =
                TodayDataSaveUtil.isToday("KEY_TODAY_CLOSE_UNLOCKDIALOG_HAS_SHOWKP")
            Log.d(
                TAG, "isShowKpWhenUnlockDialogClose() 每日首次点击关闭解锁弹窗出1次开屏 服务端开关："
                        + serviceOpen + ",今天是否展示过：" + todayHasShowKp
            )
            if (serviceOpen && !todayHasShowKp) {
                TodayDataSaveUtil.markToday("KEY_TODAY_CLOSE_UNLOCKDIALOG_HAS_SHOWKP")
                return true
            }
            return false
        }
}
