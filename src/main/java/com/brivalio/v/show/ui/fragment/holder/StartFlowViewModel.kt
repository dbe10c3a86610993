/*
 * Decides which start-up steps a session should see and loads the newcomer drama. Each should…
 * check reads the app config from AppConfigHolder plus a flag or date kept in KeyValueStore. The
 * matching mark or save method writes that state, so the check becomes false afterwards.
 * loadNewPeopleDrama routes by channel either to a repository request or to the DJX SDK. It
 * reports the outcome through success or fail callbacks.
 */
package com.brivalio.v.show.ui.fragment.holder

import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.garrilix.common.bean.drama.DramaUserActionBean
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.AppConfigHolder
import unnamed.DateUtil
import unnamed.KeyValueStore
import unnamed.createRepository

internal class StartFlowViewModel : BaseViewModel() {
    /**
     * In-memory copy of the auto-skip flag, so shouldAutoSkipDrama turns false on this instance
     * right after markAutoSkipped, alongside the stored flag.
     */
    private var dramaAutoSkipped = false

    /**
     * If the SDK has not started, fail is invoked at once.
     */
    private fun requestCsjDrama(drama: Long, success: (Any?) -> Unit, fail: () -> Unit) {
        if (DJXSdk.isStartSuccess()) {
            DJXSdk.service().requestDrama(arrayListOf(drama), object : IDJXService.IDJXDramaCallback {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    fail.invoke()
                }

                // Only the first drama of a non-empty result is passed to success; a null or empty
                // list goes to fail.
                override fun onSuccess(list: List<DJXDrama>?, map: Map<String, Any?>?) {
                    if (!list.isNullOrEmpty()) {
                        success.invoke(list[0])
                    } else {
                        fail.invoke()
                    }
                }
            })
        } else {
            fail.invoke()
        }
    }

    private fun requestDramasInfo(id: String, success: (Any?) -> Unit, fail: () -> Unit) {
        createRepository().requestDramaUserAction(id, "0", RequestManagerFailKT({ it: DramaUserActionBean? ->
            success.invoke(it)
        }, {
            fail.invoke()
        }))
    }

    fun markLoginDialogClosed() {
        KeyValueStore.putBool("KEY_IS_CLOSE_LOGIN_DIALOG", true)
    }

    /**
     * The channel picks the source. Channel 0 sends the string id newpeople_dramaId to
     * requestDramasInfo and fails when that id is null or empty. Channel 1 sends
     * newpeople_csj_dramaId to requestCsjDrama; that id falls back to 0L when config or field is
     * missing. Any other channel fails.
     */
    fun loadNewPeopleDrama(success: (Any?) -> Unit, fail: () -> Unit) {
        val value = AppConfigHolder.config

        val newpeopleDramaId = value?.getShort_play_config()?.newpeople_dramaId
        val csjNewpeopleDramaId = value?.getShort_play_config()?.newpeople_csj_dramaId ?: 0L
        val channel = getNewPeopleChannel()
        when (channel) {
            0 -> {
                if (!newpeopleDramaId.isNullOrEmpty()) {
                    requestDramasInfo(newpeopleDramaId, success, fail)
                } else {
                    fail.invoke()
                }
            }

            1 -> {
                requestCsjDrama(csjNewpeopleDramaId, success, fail)
            }
            else -> {
                fail.invoke()
            }
        }
    }

    fun shouldShowTodayCpAd(): Boolean {
        val adCtrlConfig = AppConfigHolder.config?.ad_ctrl_config
        // Elvis binds tighter than &&, so this reads (flag ?: false) && isCpAdDue(): a missing
        // config or flag gives false without the date check.
        return adCtrlConfig?.`is_first_logintoday_cp` ?: false && isCpAdDue()
    }

    fun saveCpAdShownDate() {
        val now = DateUtil.formatNow("yyyy-MM-dd")
        KeyValueStore.putString("KEY_DAY_FIRST_SHOW_CPAD", now)
    }

    fun markAutoSkipped() {
        KeyValueStore.putBool("KEY_IS_AUTO_SKIPPED_DRAMA", true)
        dramaAutoSkipped = true
    }

    fun shouldAutoSkipDrama(): Boolean {
        val config = AppConfigHolder.config


        val isNew = config?.getUserData()?.getIsNew() ?: 0
        val newpeopleDramaId = config?.getShort_play_config()?.newpeople_dramaId
        val csjNewpeopleDramaId = config?.getShort_play_config()?.newpeople_csj_dramaId ?: 0L
        val iss = KeyValueStore.getBool("KEY_IS_AUTO_SKIPPED_DRAMA", false)

        // True only for a new user (isNew == 1) who has a usable id for the current channel and is
        // not marked skipped in memory or in the store. For example, isNew 1 on channel 1 with a
        // CSJ id of 5 gives true until markAutoSkipped runs.
        return  !dramaAutoSkipped && isNew == 1
                &&
                ((getNewPeopleChannel() == 0 && !newpeopleDramaId.isNullOrEmpty()) || (getNewPeopleChannel() == 1 && csjNewpeopleDramaId > 0))
                &&iss ==
                false
    }

    fun shouldShowWechatLogin(): Boolean {
        val closed = KeyValueStore.getBool("KEY_IS_CLOSE_LOGIN_DIALOG", false)
        // True when the config enables the sign-in dialog and markLoginDialogClosed has not yet
        // stored the closed flag.
        return AppConfigHolder.config.isIs_show_wechat_sign_in && !closed
    }


    /**
     * 今天不展示过，就应该展示
     */
    fun isCpAdDue(): Boolean {
        // Both sides are "yyyy-MM-dd" strings, so any day other than the one saved by
        // saveCpAdShownDate gives true, and the result stays false for the rest of that saved day.
        val storedDate = KeyValueStore.getString("KEY_DAY_FIRST_SHOW_CPAD", "")
        val currentDate = DateUtil.formatNow("yyyy-MM-dd")
        return storedDate != currentDate
    }

    /**
     * Fixed at 1, so both loadNewPeopleDrama and shouldAutoSkipDrama take the CSJ id path.
     */
    private fun getNewPeopleChannel(): Int = 1
}
