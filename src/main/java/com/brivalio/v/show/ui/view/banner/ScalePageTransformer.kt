package com.brivalio.v.show.ui.view.banner

import android.content.Context
import android.util.Log
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Shrinks ViewPager2 pages as they move away from centre, pivoting at the bottom centre. Pages
 * right of the next slot stay at the minimum scale.
 */
class ScalePageTransformer( val context: Context) : ViewPager2.PageTransformer {
    // 设置最大缩小比例
    private val minScale = 0.8f
    private val maxScale = 1.0f

    override fun transformPage(page: View, position: Float) {
        Log.d("TAG++" + page.hashCode(),"transformPage() , position = $position")
        if (position <= 1f) {
            // Position 0 gives 1.0, position ±0.5 gives 0.9 and position ±1 gives 0.8.
            val scale = minScale + (maxScale - minScale) * (1 - abs(position))
            // A bottom-centre pivot keeps the shrunken pages' bottom edges aligned with the
            // centred page.
            page.pivotY = page.height.toFloat()
            page.pivotX = page.width.toFloat() / 2
            page.scaleX = scale
            page.scaleY = scale
        } else {
            // Pages more than one slot to the right are held at minScale.
            page.pivotY = page.height.toFloat()
            page.pivotX = page.width.toFloat() / 2
            page.scaleX = minScale
            page.scaleY = minScale
        }
    }
}
