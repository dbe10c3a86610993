package unnamed

import android.content.Context

/**
 * Counts the app's named events (count_splash ...) on the backend through EventTracker.
 */
class StatisticsManager private constructor() {

    fun report(context: Context, eventId: String) {
        EventTracker.trackEvent(eventId)
    }

    companion object {
        private val instance = StatisticsManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
