package com.brivalio.v.show.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

/** The drama tabs' indicator: a pill in fillColor wrapped round the selected title. */
class JLWrapPagerIndicator(context: Context) : View(context), IPagerIndicator {
    var fillColor: Int = 0
    private var positions: List<PositionData>? = null
    private var selected = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    override fun onPageSelected(position: Int) {
        selected = position
        invalidate()
    }

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        positions = dataList
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val p = positions?.getOrNull(selected) ?: return
        val inset = height / 6f
        rect.set(p.mLeft.toFloat(), inset, p.mRight.toFloat(), height - inset)
        paint.color = fillColor
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint)
    }
}
