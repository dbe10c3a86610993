/*
 * Reports the drama episode at the given index through AdReportApi. Both callbacks are empty, so
 * nothing waits on or reacts to the report.
 */
package com.brivalio.v.show.viewmodel

import com.garrilix.common.network.AdReportApi

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

open class DPDramaViewModel : BaseViewModel() {
    /**
     * One API instance is kept per view model and reused for every report.
     */
    private val dramaApi = AdReportApi()

    fun requestDramaEpisode(dramaId: String, index: String) {
        dramaApi.reportDramaEpisode(dramaId, index, object : AdReportApi.ResultCallback<Any?> {
            // 上报结果无需处理
            override fun onSuccess(bean: Any?, code: Int, msg: String) {
            }

            override fun onFail(flag: Boolean, code: Int, errMsg: String) {
            }
        })
    }
}
