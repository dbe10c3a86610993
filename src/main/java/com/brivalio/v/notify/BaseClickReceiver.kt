/*
 * Handles the notification's broadcasts. Only the close action does anything: it cancels
 * notification id 23. The class is open, so subclasses can override onReceive.
 */
package com.brivalio.v.notify

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** The notification-bar shortcut's receiver: its close button removes the shortcut. */
open class BaseClickReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "notification_close_click") {
            NotificationManager.cancelNotification(23)
        }
    }
}
