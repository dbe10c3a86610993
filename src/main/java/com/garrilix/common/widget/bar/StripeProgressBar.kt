/*
 * View that fills itself with the background colour and stretches the progress drawable across the
 * done fraction of its width; every setter redraws.
 */
package com.garrilix.common.widget.bar

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

/**
 * A horizontal progress bar: a background colour with the progress image drawn over the done part.
 */
class StripeProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var max = 100
    private var progress = 0
    private var progressImage: Drawable? = null
    private var backgroundColor = 0

    fun setMax(max: Int) {
        this.max = max
        invalidate()
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    fun setProgressImage(drawable: Drawable?) {
        progressImage = drawable
        invalidate()
    }

    fun setProgressBackground(color: Int) {
        backgroundColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(backgroundColor)
        // Without a drawable, only the background is drawn.
        val image = progressImage ?: return
        // Width 300, max 100 and progress 40 give 120px; progress above max fills the bar, and max
        // 0 gives an empty bar.
        image.setBounds(0, 0, width * progress.coerceIn(0, max) / max.coerceAtLeast(1), height)
        image.draw(canvas)
    }
}
