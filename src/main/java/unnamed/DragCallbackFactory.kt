/*
 * Produces a DraggableItemCallback for a given quick adapter.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

interface DragCallbackFactory {
    fun create(adapter: BaseQuickAdapter<*, *>): DraggableItemCallback
}
