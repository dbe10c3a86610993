/*
 * Adds spacing between the items of a RecyclerView laid out by a LinearLayoutManager and paints
 * that spacing in one solid colour. getItemOffsets reserves spacing pixels on one side of each
 * item along the layout orientation, with the side chosen by side. onDraw branches on the same
 * orientation to drawHorizontal or drawVertical, which fill exactly the decoration space the
 * layout manager reports for each visible child. In normal order the first or last item gets no
 * offset, so space appears only between items. Other layout managers fall back to the base
 * ItemDecoration.
 */
package com.garrilix.mvvm.utils.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 使用LinearLayoutManager的RecyclerView间隔绘制
 */
class LinearSpacingItemDecoration() : RecyclerView.ItemDecoration() {
    /**
     * When true, no edge item is exempted and every item receives the gap.
     */
    private var reverseLayout = false
    private var spacing = 0
    /**
     * Pixels trimmed from both ends of each painted divider along its length: with inset 16, left
     * decoration 0 and a 300px-wide row, the divider spans x 16 to 284.
     */
    private var dividerInset = 0
    // 1：间隔在右/下侧，0：间隔在左/上侧
    private var side = 0
    /**
     * Set only by the four-argument constructor, which gives it the divider colour.
     */
    private var paint: Paint? = null

    constructor(spacing: Int, color: Int, reverseLayout: Boolean, dividerInset: Int) : this() {
        this.spacing = spacing
        this.reverseLayout = reverseLayout
        this.dividerInset = dividerInset
        paint = Paint().apply { this.color = color }
    }

    //绘制水平方向图形
    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        val layoutManager = parent.layoutManager
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // These sizes come from the layout manager, so they include the offsets set in
            // getItemOffsets; onDraw returns early when the manager is null, which the !! below
            // depend on.
            val topDecorationHeight = if (layoutManager != null) layoutManager.getTopDecorationHeight(child) else null
            val rightDecorationWidth = if (layoutManager != null) layoutManager.getRightDecorationWidth(child) else null
            val leftDecorationWidth = if (layoutManager != null) layoutManager.getLeftDecorationWidth(child) else null
            if (side == 1) {
                // Side 1 paints to the right of the child, as wide as its right decoration,
                // spanning the child's height minus dividerInset at top and bottom; side 0 paints
                // the same strip to its left.
                canvas.drawRect(Rect(child.right, topDecorationHeight!! + dividerInset,
                        child.right + rightDecorationWidth!!,
                        topDecorationHeight + child.height - dividerInset), paint)
            } else if (side == 0) {
                canvas.drawRect(Rect(child.left - leftDecorationWidth!!, topDecorationHeight!! + dividerInset,
                        child.left,
                        topDecorationHeight + child.height - dividerInset), paint)
            }
        }
    }


    //绘制垂直方向图形
    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        val layoutManager = parent.layoutManager
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val bottomDecorationHeight = if (layoutManager != null) layoutManager.getBottomDecorationHeight(child) else null
            val topDecorationHeight = if (layoutManager != null) layoutManager.getTopDecorationHeight(child) else null
            val leftDecorationWidth = if (layoutManager != null) layoutManager.getLeftDecorationWidth(child) else null
            if (side == 1) {
                // The strip starts at the left decoration width and spans the child's width, inset
                // at both ends; side 1 paints below the child for its bottom decoration height,
                // side 0 above it.
                canvas.drawRect(Rect(leftDecorationWidth!! + dividerInset, child.bottom,
                        leftDecorationWidth + child.width - dividerInset,
                        child.bottom + bottomDecorationHeight!!), paint)
            } else if (side == 0) {
                canvas.drawRect(Rect(leftDecorationWidth!! + dividerInset, child.top - topDecorationHeight!!,
                        leftDecorationWidth + child.width - dividerInset,
                        child.top), paint)
            }
        }
    }

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {

        if (parent.layoutManager == null) {
            return
        }
        if (parent.layoutManager is LinearLayoutManager) {
            val manager = parent.layoutManager as LinearLayoutManager
            val currentItemPosition = parent.getChildLayoutPosition(view)
            val adapter = parent.adapter
            val itemSize = adapter?.itemCount
            if (!reverseLayout) {
                if (manager.orientation == LinearLayoutManager.HORIZONTAL) {
                    if (side == 1) {
                        // Without an adapter itemSize is null, so the last item is not recognised
                        // and gets the right gap too.
                        outRect.right = if (itemSize != null && currentItemPosition == itemSize - 1) 0 else spacing
                    } else if (side == 0) {
                        // With spacing 10, positions 1, 2 and 3 each get a 10px left gap and
                        // position 0 gets none, so nothing precedes the first item.
                        outRect.left = if (currentItemPosition == 0) 0 else spacing
                    }
                } else if (manager.orientation == LinearLayoutManager.VERTICAL) {
                    if (side == 1) {
                        outRect.bottom = if (itemSize != null && currentItemPosition == itemSize - 1) 0 else spacing
                    } else if (side == 0) {
                        outRect.top = if (currentItemPosition == 0) 0 else spacing
                    }
                }
            } else {
                // In reverse layouts every item gets the gap, including the first and last.
                if (manager.orientation == LinearLayoutManager.HORIZONTAL) {
                    if (side == 1) {
                        outRect.right = spacing
                    } else if (side == 0) {
                        outRect.left = spacing
                    }
                } else if (manager.orientation == LinearLayoutManager.VERTICAL) {
                    if (side == 1) {
                        outRect.bottom = spacing
                    } else if (side == 0) {
                        outRect.top = spacing
                    }
                }
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null) {
            return
        }
        if (parent.layoutManager is LinearLayoutManager) {
            val manager = parent.layoutManager as LinearLayoutManager
            if (manager.orientation == LinearLayoutManager.HORIZONTAL) {
                drawHorizontal(canvas, parent)
            } else if (manager.orientation == LinearLayoutManager.VERTICAL) {
                drawVertical(canvas, parent)
            }
        } else {
            super.onDraw(canvas, parent, state)
        }
    }
    
}
