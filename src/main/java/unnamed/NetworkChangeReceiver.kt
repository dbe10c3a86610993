/*
 * Forwards each broadcast it receives to one replaceable Runnable.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Tells onNetworkChanged when the connectivity changes. */
class NetworkChangeReceiver : BroadcastReceiver() {
    private var onNetworkChanged: Runnable? = null

    fun setOnNetworkChanged(listener: Runnable?) {
        onNetworkChanged = listener
    }

    /**
     * The intent is never inspected, so any delivered broadcast runs the listener; with a null
     * listener this does nothing.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        onNetworkChanged?.run()
    }
}
