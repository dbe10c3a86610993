/*
 * Replacement span that reserves room for its text plus padding and stroke, draws a stroked
 * rounded rectangle in that room and then draws the text inside it.
 */
package com.garrilix.common.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/** Draws its characters in a rounded box of the given color (outline strokeWidth px), padded left and right. */
class RoundBackgroundColorSpan(
    private val color: Int,
    private val strokeWidth: Int,
    private val radius: Int = 0,
    private val paddingH: Int = 0
) : ReplacementSpan() {

    /**
     * Text 40px wide with paddingH 6 and strokeWidth 2 reserves 40+12+4=56px; fm is left
     * untouched, so the line height does not change.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (paint.measureText(text, start, end) + paddingH * 2 + strokeWidth * 2).toInt()

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int,
                      bottom: Int, paint: Paint) {
        val width = getSize(paint, text, start, end, null).toFloat()
        // The paint is shared with the surrounding text, so its colour, style and stroke width are
        // saved here and restored after the box is drawn.
        val textColor = paint.color
        val style = paint.style
        val stroke = paint.strokeWidth
        paint.color = color
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat()
        val half = strokeWidth / 2f
        canvas.drawRoundRect(RectF(x + half, top + half, x + width - half, bottom - half),
            radius.toFloat(), radius.toFloat(), paint)
        paint.color = textColor
        paint.style = style
        paint.strokeWidth = stroke
        // The text starts after the stroke and the padding, for example 2+6=8px in from x.
        if (text != null) canvas.drawText(text, start, end, x + strokeWidth + paddingH, y.toFloat(), paint)
    }
}
