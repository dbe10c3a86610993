/*
 * A plain View that keeps a touch counter, touchTime, which delayRunnable sets back to 0 when run.
 * Touch events go straight to the default View handling.
 */
package com.brivalio.v.show.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class QuickTouchView(context: Context,attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context,attrs,defStyleAttr) {
    var touchTime:Int = 0
    var touchEventTime = 20

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private fun resetTouchTime() {
        touchTime = 0
    }

    /**
     * Runs resetTouchTime, so whoever posts this runnable decides when touchTime returns to 0.
     */
    var delayRunnable = Runnable { resetTouchTime() }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }

    var onQuickTouchListener:OnQuickTouchListener? = null

    interface OnQuickTouchListener {

    }
}
