/*
 * Bridges Handler messages to an interface, so a caller can receive main-thread messages without
 * subclassing Handler.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * A main-thread Handler that passes each message to its callback (the splash's progress ticks).
 */
class MessageCallbackHolder(private val callback: MessageCallback) : Handler(Looper.getMainLooper()) {

    interface MessageCallback {
        fun handleMsg(msg: Message)
    }

    /**
     * Runs on the main looper, whatever thread sent msg.
     */
    override fun handleMessage(msg: Message) {
        callback.handleMsg(msg)
    }
}
