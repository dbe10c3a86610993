/*
 * Scales ViewPager pages by their distance from the center, from full size at position 0 down to
 * 0.8 one page away or beyond on the right, using a bottom-center pivot.
 */
package com.brivalio.v.show.ui.view.banner

import android.content.Context
import android.util.Log
import android.view.View

import androidx.viewpager.widget.ViewPager

import kotlin.math.abs

class ScaleViewPageTransformer: ViewPager.PageTransformer {
    private val minScale = 0.8f
    private val maxScale = 1.0f
    val context : Context? = null

    override fun transformPage(page: View, position: Float) {
        Log.d("TAG++${page.hashCode()}", "transformPage() , position = $position")
        if (position <= 1) { // [-Infinity,1]
            // Shrink the page the further it is from the center
            val scaleFactor = minScale + (1 - abs(position)) * (maxScale-minScale)
            // A bottom-center pivot makes pages shrink toward their bottom edge while staying
            // horizontally centered.
            page.pivotY = page.height.toFloat()
            page.pivotX = page.width.toFloat()/2
            page.scaleX = scaleFactor
            page.scaleY = scaleFactor
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.pivotY = page.height.toFloat()
            page.pivotX = page.width.toFloat()/2
            page.scaleX = minScale
            page.scaleY = minScale
        }
    }
}
