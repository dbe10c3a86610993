/*
 * Implements Application.ActivityLifecycleCallbacks with no-op created, save-state and destroyed
 * callbacks, and with debug logging of the activity's simple class name for started, resumed,
 * paused and stopped. Subclasses override only what they need. The class declares no abstract
 * members, but being abstract it must be subclassed, as Statistics does with an anonymous object.
 */
package com.garrilix.statistics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

/**
 *  @description：SimpleActivityLifecycleCallbacks
 */
abstract class SimpleActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    private val tag = "SimpleActivityLifecycleCallbacks"

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        // Overrides should call super to keep this log line.
        Log.d(tag, "onActivityStarted() called with: activity = ${activity.javaClass.simpleName}")
    }

    override fun onActivityResumed(activity: Activity) {
        Log.d(tag, "onActivityResumed() called with: activity = ${activity.javaClass.simpleName}")
    }

    override fun onActivityPaused(activity: Activity) {
        Log.d(tag, "onActivityPaused() called with: activity = ${activity.javaClass.simpleName}")
    }

    override fun onActivityStopped(activity: Activity) {
        Log.d(tag, "onActivityStopped() called with: activity = ${activity.javaClass.simpleName}")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

}
