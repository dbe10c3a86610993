/*
 * Lets a RecyclerView inside a ViewPager2 keep the drags it can scroll itself and hand the rest to
 * the parent. On down it blocks parent interception. On each move it allows interception only when
 * the list cannot scroll further along the dominant axis. Up or cancel releases the block.
 */
package com.brivalio.v.show.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * 解决ViewPager2嵌套RecyclerView滑动冲突
 */
open class RecyclerViewAtViewPager2(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private var downX = 0
    private var downY = 0
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x.toInt()
                val moveY = ev.y.toInt()
                // Equal horizontal and vertical distances fall to the vertical branch.
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                    // For a finger moving left from x 100 to 40, the direction is 60, which is
                    // positive, so the parent stays blocked while the list can still scroll toward
                    // its end.
                    parent.requestDisallowInterceptTouchEvent(canScrollHorizontally(downX - moveX))
                } else {
                    parent.requestDisallowInterceptTouchEvent(canScrollVertically(downY - moveY))
                }
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
