/*
 * Measures how long the app stays in the foreground by counting started activities, and pushes the
 * totals to StatisticsListener objects. When the count goes from 0 to 1, it stamps startTime,
 * notifies listeners and starts two timers. When the count falls to 0, it adds the elapsed time to
 * the counters, notifies listeners and cancels both timers. The timer threads only post to the
 * main looper, so every counter changes on the main thread.
 */
package com.garrilix.statistics

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.Timer
import java.util.TimerTask
import unnamed.Analytics

class Statistics {

    companion object {
        /**
         * Created on first access under a lock, so callers on any thread share one object.
         */
        private val INSTANCE: Statistics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Statistics() }

        /**
         * Until this runs, no lifecycle event reaches the counters and no timer starts.
         */
        fun init(context: Application) {
            getInstance().registerCallbacks(context)
        }

        fun getInstance(): Statistics {
            return INSTANCE
        }
    }

    /**
     * runtime、runtime2：累计前台时长，可分别通过 resetRuntime/resetRuntime2 清零
     * totalRuntime：累计前台时长，不清零
     */
    private var runtime: Long = 0
    private var runtime2: Long = 0
    private var totalRuntime:Long = 0
    /**
     * Start of the span not yet added to the counters; every fold moves it to the current time, so
     * no span is counted twice.
     */
    private var startTime: Long = 0
    private var stopTime: Long = 0
    private var foregroundActivityCount: Int = 0
    val listeners = ArrayList<StatisticsListener>()
    private val tag = "GarrilixStatistics"
    private val interval = 60 * 1000
    private val defaultInterval = 60 * 1000L
    /**
     * Foreground time since the last gear report, counted only in whole one-minute ticks; going to
     * the background does not clear it.
     */
    private var reportTime = 0L
    private var reportTask: TimerTask? = null
    private var reportTimer: Timer? = null
    private var rewardTask: TimerTask? = null
    private var rewardTimer: Timer? = null
    /**
     * Time of the last move to the background, or 0 before the first, so on the very first start
     * dTime equals the current epoch time.
     */
    private var reportThreshold = 0L
    private var timeGear = 0
    /**
     * True until the first foreground start, so that start always fires onRewardReady.
     */
    private var rewardPending = true
    private val gears = arrayOf(1, 3, 5, 5, 10) // 分钟
    private val mainHandler = Handler(Looper.getMainLooper())


    private var config = ReportInterval()

    init {
        Analytics.track()
    }

    private val lifecycleCallback = object : SimpleActivityLifecycleCallbacks() {
        override fun onActivityStarted(activity: Activity) {
            super.onActivityStarted(activity)
            Log.d(
                tag,
                "onActivityStarted() called with: activity = ${activity.javaClass.simpleName} " +
                    "foregroundActivityCount=$foregroundActivityCount"
            )
            // Only the first activity started after all have stopped counts as entering the
            // foreground; when going from A to B, B starts before A stops, so the count stays
            // above zero.
            if (foregroundActivityCount == 0) {
                Log.e(tag, "可能刚启动||后台回到前台")
                Log.d(
                    tag,
                    "totalRuntime =${totalRuntime} " +
                        "runtime = $runtime,runtime2=$runtime2 "
                )
                startTime = System.currentTimeMillis()
                val dTime = startTime - reportThreshold
                val bigThanThreshold = dTime >= interval
                listeners.forEach { it.onForegroundResumed(dTime) }
                listeners.forEach { it.onRewardTick(runtime, this@Statistics) }
                // Fires on the first start or after at least a minute in the background;
                // bigThanThreshold tells which case, and it is also true on the first start.
                if (rewardPending || dTime >= interval) {
                    listeners.forEach { it.onRewardReady(rewardPending, bigThanThreshold) }
                    rewardPending = false
                }
                startReportTimer()
                startRewardTimer()
            }
            foregroundActivityCount++
        }

        override fun onActivityStopped(activity: Activity) {
            super.onActivityStopped(activity)
            Log.w(
                tag,
                "onActivityStopped() called with: activity = ${activity.javaClass.simpleName} " +
                    "foregroundActivityCount=$foregroundActivityCount"
            )
            foregroundActivityCount--
            if (foregroundActivityCount <= 0) {
                Log.e(tag, "前台退到后台")
                // Adds the last foreground span to all three counters and records when the
                // background began, for the next dTime.
                stopTime = System.currentTimeMillis()
                reportThreshold = stopTime
                val dTime = stopTime - startTime
                runtime += dTime
                runtime2 += dTime
                totalRuntime += dTime
                Log.d(tag, "app运行总时长：runtime =$runtime,runtime2=$runtime2,单次活跃时长：$dTime")
                listeners.forEach { it.onBackgroundLeft(dTime) }
                listeners.forEach { it.onTotalReport(runtime2, this@Statistics) }
                // Background time never reaches the counters, because only running timers fold
                // time in.
                stopReportTimer()
                stopRewardTimer()
            }
        }
    }

    private fun startReportTimer() {
        // A cancelled java.util.Timer cannot schedule again, so each start cancels the old timer
        // and builds a new one.
        stopReportTimer()
        reportTimer = Timer()
        Analytics.track()
        reportTask = object : TimerTask() {
            override fun run() {
                mainHandler.post {
                    stopTime = System.currentTimeMillis()
                    val dTime = stopTime - startTime
                    runtime += dTime
                    runtime2 += dTime
                    totalRuntime += dTime
                    startTime = stopTime
                    reportTime += defaultInterval
                    Log.d(
                        tag,
                        "定时：reporttime=${reportTime} totalRuntime =${totalRuntime} " +
                            "runtime = $runtime,runtime2=$runtime2 dTime=$dTime "
                    )
                    // With gears of 1, 3, 5, 5 and 10 minutes and the gear starting at 0, runtime2
                    // is reported after 1, 4, 9, 14, 24, 34 and so on minutes of foreground time,
                    // then every 10 minutes.
                    if (reportTime >= computeGearInterval()) {
                        Log.d(
                            tag,
                            "执行回调::totalRuntime =${totalRuntime} " +
                                "runtime = $runtime dTime=$dTime reporttime=$reportTime timeGear=$timeGear"
                        )
                        stepTimeGear()
                        reportTime = 0L
                        listeners.forEach { it.onTotalReport(runtime2, this@Statistics) }
                    }
                }
            }
        }
        reportTimer?.schedule(reportTask, defaultInterval, defaultInterval)
    }

    fun startRewardTimer() {
        stopRewardTimer()
        rewardTimer = Timer()
        rewardTask = object : TimerTask() {
            override fun run() {
                mainHandler.post {
                    stopTime = System.currentTimeMillis()
                    val dTime = stopTime - startTime
                    runtime += dTime
                    runtime2 += dTime
                    totalRuntime += dTime
                    startTime = stopTime
                    Log.d(tag, "run() called runTime = $runtime2 rewardTime = $runtime")
                    listeners.forEach { it.onRewardTick(runtime, this@Statistics) }
                }
            }
        }
        Log.d(tag, "startRewardTime() called config.reporting_interval= ${config.interval}")
        // config.interval is in seconds; setConfig2 accepts only values of 10 or more.
        rewardTimer?.schedule(rewardTask, config.interval * 1000, config.interval * 1000)
    }

    private fun computeGearInterval(): Long {
        if (timeGear <= gears.size - 1) {
            return gears[timeGear] * 60 * 1000L
        } else {
            return defaultInterval
        }
    }

    private fun registerCallbacks(context: Application) {
        context.registerActivityLifecycleCallbacks(lifecycleCallback)
    }

    private fun stepTimeGear() {
        // Steps from 0 up to 4, the last index of gears, and then stays at 4.
        if (timeGear <= gears.size - 2) {
            timeGear += 1
        } else {
            timeGear = gears.size - 1
        }
    }

    fun addListener(listener: StatisticsListener) {
        // Duplicates are ignored, so each listener is called once per event.
        if (listeners.contains(listener)) {
            return
        }

        listeners.add(listener)
    }

    fun removeListener(listener: StatisticsListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    fun stopReportTimer() {
        reportTimer?.cancel()
        reportTask?.cancel()
        reportTimer = null
        reportTask = null
    }

    fun stopRewardTimer() {
        rewardTimer?.cancel()
        rewardTask?.cancel()
        rewardTimer = null
        rewardTask = null
    }

    fun resetRuntime2(){
        runtime2 = 0L
    }

    fun resetRuntime(){
        runtime = 0L
    }

    fun setConfig2(config: ReportInterval) {
        // A value under 10 seconds is logged and dropped, and the previous config stays in use.
        if (config.interval < 10) {
            Log.e(tag, "setConfig() 接口返回值太小 config.reporting_interval = ${config.interval}")
            return
        }
        this.config = config
        // Restarts only while the reward timer exists, which is only in the foreground; otherwise
        // the new period applies at the next start.
        rewardTimer?.let {
            stopRewardTimer()
            startRewardTimer()
        }
    }


}
