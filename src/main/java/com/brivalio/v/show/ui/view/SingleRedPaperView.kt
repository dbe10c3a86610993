/*
 * Shows one inflated red-packet layout and starts two endless animations as soon as the view is
 * constructed. The background image spins around its centre while the front image pulses taller
 * and back.
 */
package com.brivalio.v.show.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnticipateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brivalio.v.show.R

class SingleRedPaperView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToRoot false, so the parent only supplies layout params. init adds it,
     * which attaches the child exactly once.
     */
    var contentView: View = LayoutInflater.from(context).inflate(R.layout.view_single_hongbao_jiaoli,this,false)

    var ivRedPaper: ImageView = contentView.findViewById<ImageView>(R.id.ivRedPaper)
    var ivRedPaperBg: ImageView = contentView.findViewById<ImageView>(R.id.iv_red_paper_bg)
    var tvYuan: TextView = contentView.findViewById<TextView>(R.id.tvYuan)

    var scaleAnimation: ScaleAnimation? = null
    var rotateAnimation: RotateAnimation? = null

    /**
     * Runs after the property initializers above, so contentView and the image lookups are ready
     * before they are attached and animated.
     */
    init {
        addView(contentView)
        startAnimations()
    }

    private fun startAnimations() {
        // Rotates about the image centre, one full linear turn per second, forever.
        rotateAnimation = RotateAnimation(0f, 359f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation?.duration = 1000
        rotateAnimation?.interpolator = LinearInterpolator() //一直均匀旋转的速度
        rotateAnimation?.repeatCount = Animation.INFINITE //不停的循环转圈

        // X stays at 1 while Y grows to 1.2 about the centre. REVERSE alternates the 500 ms
        // passes, giving a one-second stretch-and-return cycle, and the anticipate curve pulls
        // back briefly before stretching.
        scaleAnimation = ScaleAnimation(1f, 1f, 1F, 1.2F, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation?.duration = 500
        scaleAnimation?.repeatCount = Animation.INFINITE //无限循环
        scaleAnimation?.interpolator = AnticipateInterpolator()
        scaleAnimation?.repeatMode = Animation.REVERSE

        // Each image runs its own animation, so the spin and the pulse repeat independently.
        ivRedPaperBg.startAnimation(rotateAnimation)
        ivRedPaper.startAnimation(scaleAnimation)
    }
}
