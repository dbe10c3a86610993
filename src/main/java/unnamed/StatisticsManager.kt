/*
 * One shared instance forwards every event to EventTracker. The context arguments are accepted but
 * never read.
 */
package unnamed

import android.content.Context

/**
 * Counts the app's named events (count_splash, a page shown and left, a click) on the backend
 * through EventTracker.
 */
class StatisticsManager private constructor() {

    fun report(context: Context, eventId: String) {
        EventTracker.trackEvent(eventId)
    }

    /** An event with a label (e.g. which ad layer showed the reward video). */
    fun onEvent(context: Context?, eventId: String, label: String = "") {
        // With the default label, EventTracker receives empty text as the label.
        EventTracker.trackEvent(eventId, label)
    }

    fun trackView(context: Context?, viewId: String) {
        EventTracker.trackEvent(viewId)
    }

    fun trackViewEnd(context: Context?, viewId: String) {
        // Start and end of a view share the event id; the end is told apart by the label end.
        EventTracker.trackEvent(viewId, "end")
    }

    fun trackClick(positionId: Int, eventId: String) {
        // The position becomes the label as decimal text, so 3 is sent as "3".
        EventTracker.trackEvent(eventId, positionId.toString())
    }

    companion object {
        private val instance = StatisticsManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
