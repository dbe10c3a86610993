/*
 * Keeps persistent counters in KeyValueStore and decides when to show an interaction ad. Each
 * checkShowInterFullAdByAdNum call first adds one to the stored ad count. It then shows ad 10014
 * when the new count is a nonzero multiple of ad_count_cp. The init block runs on first access and
 * deletes date-stamped keys that are not from today.
 */
package com.brivalio.ad.utils

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.HorizontalScrollView
import com.garrilix.common.event.MemberStatusEvent
import org.greenrobot.eventbus.EventBus
import unnamed.AdDisplayManager
import unnamed.AppConfigHolder
import unnamed.KeyValueStore
import unnamed.TimeUtils

object VideoShowUtil {

    private val TAG = "VideoShowUtil"

    private const val KEY_LOOK_AD_NUM = "KEY_LOOK_AD_NUM"
    private const val KEY_LOOK_DRAMA_NUM = "KEY_LOOK_DRAMA_NUM"

    // 全屏视频 钢镚展示中
    var interFullAdShown = false

    // 视频展示调试开关
    var debug = false

    private var clickCount = 0 // 全局点击计数器


    fun getLookDramaNum(): Int {
        return KeyValueStore.getInt(KEY_LOOK_DRAMA_NUM, 0)
    }

    fun checkShowInterFullAdByAdNum(activity: Activity) {
        incrementLookAdNum()
        Log.d(TAG, "checkShowInterFullAdByAdNum() called with: activity = $activity")
        if (shouldShowInterFullAd()) {
            AdDisplayManager.showInteractionAd(activity, 10014)
        }
    }

    fun getLookAdNum(): Int {
        val num = KeyValueStore.getInt(KEY_LOOK_AD_NUM, 0)
        return num
    }

    fun updateMemberStatus(status: Int) {
        if (status < 0) return
        // Negative status is ignored, and an unchanged status posts nothing; only a real change is
        // written to the config and posted on EventBus.
        if (status != AppConfigHolder.config.short_play_config.is_member) {
            AppConfigHolder.config.short_play_config.is_member = status
            EventBus.getDefault().post(MemberStatusEvent(status))
        }
    }

    /**
     * 视频观看次数 +1
     */
    fun incrementLookAdNum() {
        val num = getLookAdNum() + 1
        Log.d(TAG, "saveAdNumPlus1() called $num")
        KeyValueStore.putInt(KEY_LOOK_AD_NUM, num)
    }

    fun isScrolledToEnd(scrollView: HorizontalScrollView): Boolean {
        val width = scrollView.width - scrollView.paddingLeft - scrollView.paddingRight
        val lastChild: View = scrollView.getChildAt(scrollView.childCount - 1)
        val lastChildRight = lastChild.right

        // Uses the width inside the padding, for example width 300, scrollX 700 and a last child
        // right edge of 1000 give true. Assumes at least one child exists.
        return scrollView.scrollX + width >= lastChildRight
    }

    fun incrementClickCount() {
        clickCount++
    }

    fun shouldShowInterFullAd(): Boolean {
        val num = getLookAdNum()
        val cpCount = AppConfigHolder.config.ad_ctrl_config.ad_count_cp
        // With ad_count_cp 3, counts 3, 6 and 9 return true. A zero ad_count_cp or a zero count
        // returns false, which also avoids a modulo by zero.
        return cpCount != 0  && num != 0 && num % cpCount == 0 // 计数器达到 ad_count_cp 的整数倍时
    }

    init {
        Log.e(TAG, "null() called " + "初始化")
        val currentDate: String = TimeUtils.formatDate(TimeUtils.getCorrectedTimeMillis(), "yyyy-MM-dd") + "_Day_"
        val keys = KeyValueStore.getAllKeys()
        val keyStartWith = currentDate
        Log.e(TAG, "null() called keyStartWith:$keyStartWith")
        // 移除非当天的按日期记录的键
        keys?.forEach { key ->
            if (key.indexOf("_Day_") == 10) {
                if (!key.startsWith(keyStartWith)) {
                    KeyValueStore.removeKey(key)
                    Log.e(TAG, "移除 $key")
                }
            }
        }
    }
}
