/*
 * start disables the view and ticks once a second; onFinish enables it again and puts back its
 * text.
 */
package unnamed

import android.os.CountDownTimer
import android.widget.TextView

/** The resend countdown of a send-code button: disabled and showing the seconds left, then back. */
class CountdownHelper(private val view: TextView, private val seconds: Int) {
    /**
     * The label at construction, restored when the count ends.
     */
    private val text = view.text
    private val timer = object : CountDownTimer(seconds * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds up: 59,980 ms left shows 60s.
            view.text = "${(millisUntilFinished + 999) / 1000}s"
        }

        override fun onFinish() {
            view.isEnabled = true
            view.text = text
        }
    }

    fun start() {
        view.isEnabled = false
        timer.start()
    }

    fun cancel() {
        // Stops without onFinish, so the view stays disabled with its last count.
        timer.cancel()
    }
}
