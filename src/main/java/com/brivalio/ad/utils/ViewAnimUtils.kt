/*
 * Provides a pulsing scale effect that shrinks a view around its centre to targetScale and, by
 * default, grows it back endlessly.
 */
package com.brivalio.ad.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

object ViewAnimUtils {
    fun startScaleAnimation(view: View, targetScale: Float = 0.95f, duration: Long = 300,
                            repeatCount:Int = Animation.INFINITE,repeatMode:Int = Animation.REVERSE) {
        val scaleAnim = ScaleAnimation(
            1.0f, targetScale, // 从正常大小到 targetScale
            1.0f, targetScale, // X、Y方向相同
            Animation.RELATIVE_TO_SELF, 0.5f, // 从中心点缩放
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // Keeps the last frame's scale applied after the animation ends instead of snapping back
        // to full size.
        scaleAnim.fillAfter = true
        scaleAnim.duration = duration
        // With the defaults, each 300 ms pass goes from 1.0 to 0.95, and the next pass reverses
        // back.
        scaleAnim.repeatCount = repeatCount
        scaleAnim.repeatMode = repeatMode
        view.startAnimation(scaleAnim)
    }


}
