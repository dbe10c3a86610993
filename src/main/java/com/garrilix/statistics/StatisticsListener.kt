/*
 * Defines the events Statistics sends to its listeners, each with an empty default body, so an
 * implementation overrides only the ones it uses.
 */
package com.garrilix.statistics

interface StatisticsListener {
    fun appStart(isCallFirstStart: Boolean, equalRestart: Boolean) {}
    fun onTotalReport(totalRuntime: Long, statistics: Statistics) {}
    fun onRewardTick(runTime: Long, statistics: Statistics) {}

    fun onForegroundResumed(dt: Long) {}
    fun onRewardReady(runTimerRestart: Boolean, bigThanThreshold: Boolean) {}
    fun onBackgroundLeft(dt: Long) {}
}
