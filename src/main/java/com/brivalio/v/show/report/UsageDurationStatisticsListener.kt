/*
 * On app start this sends a type-1 usage report with zero duration. On each total report it sends
 * the run time as a type-2 report, unless the run time is under 1000 ms. It resets runtime2 on the
 * given Statistics only when the report callback yields 1. The view model is created on its first
 * use.
 */
package com.brivalio.v.show.report

import android.util.Log
import com.garrilix.statistics.Statistics
import com.garrilix.statistics.StatisticsListener

open class UsageDurationStatisticsListener : StatisticsListener {
    private val TAG = "GarrilixStatistics-UsageDurationStatisticsListener"
    val viewModel by lazy {
        UsageDurationViewModel()
    }

    override fun appStart(isCallFirstStart: Boolean, equalRestart: Boolean) {
        super.appStart(isCallFirstStart, equalRestart)
        Log.d(
            TAG,
            "appStart() called with: isFirst = $isCallFirstStart, equalRestart = $equalRestart"
        )

        // The result of the start report is ignored.
        viewModel.reportUsageDuration(1, 0) {}
    }

    override fun onTotalReport(runtime: Long, statistics: Statistics) {
        super.onTotalReport(runtime, statistics)
        Log.d(TAG, "report() called with: runtime = $runtime, statistics = $statistics")
        // For example, 999 ms is dropped, while 1000 ms goes on and is sent as 1 second.
        if (runtime < 1000) {
            return
        }
        // Usage is reported as type 2; the reported run time is cleared only when the callback
        // gets 1.
        viewModel.reportUsageDuration(2, runtime) {
            if (it == 1) {
                statistics.resetRuntime2()
            }
        }
    }
}
