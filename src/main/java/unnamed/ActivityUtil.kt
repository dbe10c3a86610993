/*
 * Reports an Activity usable only when non-null, not finishing and not destroyed.
 */
package unnamed

import android.app.Activity

object ActivityUtil {
    fun isActivityAlive(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }
}
