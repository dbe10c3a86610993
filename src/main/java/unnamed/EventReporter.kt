/*
 * A single process-wide instance whose onEvent passes only the event id on to EventTracker.
 */
package unnamed

import android.content.Context

/**
 * Counts the consent screen's named events (count_xieyi ...) on the backend through EventTracker.
 */
class EventReporter private constructor() {

    fun onEvent(context: Context, eventId: String) {
        EventTracker.trackEvent(eventId)
    }

    companion object {
        private val instance = EventReporter()

        @JvmStatic
        fun getInstance() = instance
    }
}
