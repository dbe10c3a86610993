/*
 * runUntil is the only place time moves. Each step advances the main looper by 50 ms and sleeps 2
 * ms of wall time, so work on other threads, such as backend replies, can arrive between steps.
 * next polls runUntil for the intent a screen started and hands it to launch, which records the
 * controller so tests can later pause, stop or destroy that screen.
 */
package com.garrilix.splash

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.WeakHashMap

/**
 * Drives the app's screens under Robolectric the way the system would: each activity a screen starts
 * is created, started and resumed in turn, while the main looper runs and the backend answers.
 */
object ScreenDriver {

    /** Runs the main looper in 50 ms steps until done() holds or timeoutMs of looper time pass. */
    fun runUntil(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
        var elapsed = 0L
        while (!done()) {
            // elapsed counts looper time only. The default 30,000 ms is 600 steps, which costs
            // about 1.2 s of sleep plus the looper's own work.
            if (elapsed >= timeoutMs) return false
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(2)
            elapsed += 50
        }
        return true
    }

    /** The controller of each activity launched, to take it on through its lifecycle (stop, destroy). */
    val controllers = WeakHashMap<Activity, ActivityController<out Activity>>()

    /**
     * The intent must name its component; an intent with only an action fails on the !!. The
     * controllers map has weak keys, so an activity no test holds any more can be collected
     * together with its controller.
     */
    fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().also { controllers[it.get()] = it }.get()

    /** The activity that from starts next, launched; null if it starts none within timeoutMs. */
    fun next(from: Activity, timeoutMs: Long = 30_000): Activity? {
        var intent: Intent? = null
        runUntil(timeoutMs) {
            intent = shadowOf(from).nextStartedActivity
            intent != null
        }
        return intent?.let { launch(it) }
    }
}
