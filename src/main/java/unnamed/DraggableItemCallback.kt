/*
 * Base type for drag and swipe behaviour on a RecyclerView bound through a quick adapter.
 * Subclasses can override the lifecycle hooks: onItemDragStart and onItemDragEnd, onSwipeStart and
 * onSwipeEnd, onMove, onSwiped and onChildDraw, plus isLongPressDragEnabled. isSwipeEnabled,
 * isItemDragEnabled, onBindDragHolder and attachToRecyclerView are final, so a subclass cannot
 * change them.
 */
package unnamed

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

// 方法均无实现，调用时抛出 NullPointerException
open class DraggableItemCallback {
    fun isSwipeEnabled(): Boolean = throw NullPointerException()
    fun isItemDragEnabled(): Boolean = throw NullPointerException()
    open fun isLongPressDragEnabled(): Boolean = throw NullPointerException()
    /**
     * Receives the drawing canvas and the row's current offsets dX and dY, along with whether the
     * user is still touching it.
     */
    open fun onChildDraw(
        c: Canvas,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        isCurrentlyActive: Boolean
    ) {
        throw NullPointerException()
    }

    open fun onSwiped(viewHolder: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }

    open fun onMove(
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) {
        throw NullPointerException()
    }

    open fun onSwipeStart(viewHolder: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }

    open fun onSwipeEnd(viewHolder: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }

    open fun onItemDragStart(viewHolder: RecyclerView.ViewHolder): Unit {
        throw NullPointerException()
    }

    open fun onItemDragEnd(
        viewHolder: RecyclerView.ViewHolder,
    ) {
        throw NullPointerException()
    }

    fun onBindDragHolder(holder: BaseViewHolder) {
        throw NullPointerException()
    }

    fun attachToRecyclerView(recyclerView: RecyclerView?) {
        throw NullPointerException()
    }
}
