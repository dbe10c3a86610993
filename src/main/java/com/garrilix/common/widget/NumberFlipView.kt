/*
 * Text view that animates a number from one value to another and renders each frame as formatted
 * text, whose characters may be replaced by drawables or given a dot colour. setText starts a
 * ValueAnimator whose updates are snapped to the step and passed to show, which sizes the view and
 * builds the spans. The styling setters take effect on the next show, so they should be called
 * before setText to affect the first frame.
 */
package com.garrilix.common.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

/** An amount that counts up from one number to another in steps, then shows the last one. */
class NumberFlipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var animator: ValueAnimator? = null
    private var unitWidth = 0
    private var dotWidth = 0f
    private var dotColor: Int? = null
    private val foregrounds = mutableMapOf<String, Triple<Int, Int, Int>>()
    private var endListener: (() -> Unit)? = null

    fun setCharDefaultBackground(resId: Int) {
        setBackgroundResource(resId)
    }

    /** Each digit takes [unitWidth] px and each "." [dotWidth] px: the amount's least width. */
    fun setUnitWidth(unitWidth: Int, dotWidth: Float) {
        this.unitWidth = unitWidth
        this.dotWidth = dotWidth
    }

    fun setDotColor(color: Int) {
        dotColor = color
    }

    /** [char] is drawn as the drawable [resId], [width] x [height] px, over its cell. */
    fun setCharForeground(char: String, resId: Int, width: Int, height: Int) {
        foregrounds[char] = Triple(resId, width, height)
    }

    /** Called once the count has reached its last number. */
    fun setEndAnimationListener(listener: () -> Unit) {
        endListener = listener
    }

    /** Counts from [from] to [to] over [duration] ms in steps of [step], each shown with [format]. */
    fun setText(from: Float, to: Float, duration: Long, step: Float, format: String = "%.2f") {
        // Cancelling an earlier count also runs its onAnimationEnd, so endListener fires for the
        // interrupted count as well.
        animator?.cancel()
        // Shows the start value at once instead of waiting for the first animation frame.
        show(String.format(format, from))
        animator = ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration
            addUpdateListener {
                val value = it.animatedValue as Float
                // Values snap down to whole steps counted from from: with from 0 and step 3, an
                // animated 7.4 shows 6, while the final value is shown exactly even when it is not
                // on a step.
                val shown = if (value >= to) to else from + ((value - from) / step).toInt() * step
                show(String.format(format, shown))
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    endListener?.invoke()
                }
            })
            start()
        }
    }

    private fun show(amount: String) {
        val dots = amount.count { it == '.' }
        // Every character that is not a dot counts as one unit, so "12.34" with unitWidth 20 and
        // dotWidth 8 gives 4*20+8=88 px.
        if (unitWidth > 0) minWidth = ((amount.length - dots) * unitWidth + dots * dotWidth).toInt()
        val styled = SpannableString(amount)
        amount.forEachIndexed { i, c ->
            val cell = c.toString()
            foregrounds[cell]?.let { (resId, w, h) ->
                ContextCompat.getDrawable(context, resId)?.let { d ->
                    d.setBounds(0, 0, w, h)
                    // The ImageSpan replaces the drawing of that character, and the drawable is
                    // fetched again on every frame.
                    styled.setSpan(ImageSpan(d), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            if (c == '.' && dotColor != null) {
                styled.setSpan(ForegroundColorSpan(dotColor!!), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        text = styled
    }
}
