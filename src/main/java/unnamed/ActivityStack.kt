/*
 * Tracks every activity from creation to destruction in creation order through the lifecycle
 * callbacks, so the newest live one is the last element and all of them can be finished together.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import com.garrilix.statistics.SimpleActivityLifecycleCallbacks

/**
 * The app's open activities, kept through the Application's lifecycle callbacks (AppConfig
 * registers it), so the whole app can be closed at once.
 */
class ActivityStack private constructor() : SimpleActivityLifecycleCallbacks() {
    private val activities = mutableListOf<Activity>()

    /** The activity opened last that is still open. */
    val topActivity: Activity?
        get() = activities.lastOrNull()

    fun finishAll() {
        // Iterates a copy so that removals made by onActivityDestroyed cannot disturb the loop.
        activities.toList().forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    companion object {
        private val instance = ActivityStack()

        @JvmStatic
        fun getInstance() = instance
    }
}
