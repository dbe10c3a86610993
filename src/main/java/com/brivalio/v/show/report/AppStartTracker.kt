/*
 * Starts app-usage reporting once per process. The first start() marks the tracker as started,
 * registers the listener with Statistics and fires appStart(true, false) itself. Later calls
 * return at once.
 */
package com.brivalio.v.show.report

import android.util.Log
import com.garrilix.statistics.Statistics

object AppStartTracker {
    val isStarted: Boolean
        get() = started

    private var started: Boolean = false
    private var startPending: Boolean = true

    val listener = object : UsageDurationStatisticsListener() {
        override fun appStart(isFirst: Boolean, equalRestart: Boolean) {
            // Calls reach the parent only when started is true and isFirst or equalRestart is set,
            // so appStart(false, false) never reaches super.
            if ((isFirst && isStarted) || (equalRestart && isStarted)
            ) {
                Log.e(
                    "OkHttp",
                    "appStart() called with: isCallFirstStart = $isStarted ," +
                            "isFirst = $isFirst, equalRestart = $equalRestart"
                )
                super.appStart(isFirst, equalRestart)
            }
        }
    }

    fun start() {
        if (!startPending) {
            return
        }

        // This is set before the appStart call below so that the guard in the listener lets that
        // call through.
        started = true
        // the usage reports (onTotalReport) come from Statistics
        Statistics.getInstance().addListener(listener)
        listener.appStart(true, false)
        startPending = false
    }
}
