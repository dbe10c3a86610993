package com.garrilix.common.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** An amount that counts up from one number to another in steps, then shows the last one. */
class NumberFlipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var animator: ValueAnimator? = null

    fun setCharDefaultBackground(resId: Int) {
        setBackgroundResource(resId)
    }

    /** Counts from [from] to [to] over [duration] ms in steps of [step], each shown with [format]. */
    fun setText(from: Float, to: Float, duration: Int, step: Float, format: String) {
        animator?.cancel()
        text = String.format(format, from)
        animator = ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration.toLong()
            addUpdateListener {
                val value = it.animatedValue as Float
                val shown = if (value >= to) to else from + ((value - from) / step).toInt() * step
                text = String.format(format, shown)
            }
            start()
        }
    }
}
