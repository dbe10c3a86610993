/*
 * Holds the pending flags and stored request Observables that ExpTipHolder replays after a pause.
 * Forwards the two reward calls to a repository.
 */
package com.brivalio.v.show.ui.fragment.holder

import com.garrilix.common.bean.ActiveReportingBean
import com.garrilix.common.network.mvvm.ApiTask

import io.reactivex.Observable

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import unnamed.KeyValueStore
import unnamed.createRepository

class ExpTipViewModel : BaseViewModel() {
    var appInForegroundPending = false
    var reportPending = false
    var appInForegroundRequest: Observable<Any>? = null
    var reportRequest: Observable<Any>? = null

    // 追剧过程中奖励点
    fun requestActiveReport(type: Int, callback: ApiTask.ApiCallback<ActiveReportingBean>) {
        // The first call sends 1 while KEY_IS_FIRST_START_APP is unset or true. The flag is then
        // stored as false, so every later call sends 0.
        createRepository().requestActiveReward(type, if (KeyValueStore.getBool("KEY_IS_FIRST_START_APP", true)) 1 else 0, callback)
        KeyValueStore.putBool("KEY_IS_FIRST_START_APP", false)
    }

    // 上报活跃时长
    fun requestForegroundReport(runtime: Long, callback: ApiTask.ApiCallback<ActiveReportingBean>) {
        createRepository().reportActiveTime(runtime, callback)
    }
}
