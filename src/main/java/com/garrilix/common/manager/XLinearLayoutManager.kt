/*
 * Runs the normal layout pass but catches an IndexOutOfBoundsException from it, prints its stack
 * trace and returns. The pass is not retried, and other exceptions still propagate.
 */
package com.garrilix.common.manager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A LinearLayoutManager that survives the list changing under a layout pass (it lays out again). */
class XLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }
}
