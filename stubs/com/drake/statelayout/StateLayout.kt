/*
 * Stand-in for StateLayout (Drake, com.drake.statelayout, served only on JitPack): a frame over its
 * content that shows the content, the empty view or the error view (the layouts named by the
 * error_layout / empty_layout attributes); showLoading runs the refresh block, and a tap on a retry
 * id of the error view shows loading again.
 */
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

class StateLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var errorLayout = 0
    var emptyLayout = 0
    private var stateView: View? = null
    private var retryIds = intArrayOf()
    private var onRefresh: (StateLayout.(tag: Any?) -> Unit)? = null
    private var onError: (View.(tag: Any?) -> Unit)? = null

    init {
        for (i in 0 until (attrs?.attributeCount ?: 0)) {
            when (attrs!!.getAttributeName(i)) {
                "error_layout" -> errorLayout = attrs.getAttributeResourceValue(i, 0)
                "empty_layout" -> emptyLayout = attrs.getAttributeResourceValue(i, 0)
            }
        }
    }

    fun setRetryIds(vararg ids: Int): StateLayout = apply { retryIds = ids }

    fun onRefresh(block: StateLayout.(tag: Any?) -> Unit): StateLayout = apply { onRefresh = block }

    fun onError(block: View.(tag: Any?) -> Unit): StateLayout = apply { onError = block }

    fun showContent(tag: Any? = null) = show(null)

    fun showEmpty(tag: Any? = null) = show(if (emptyLayout != 0) LayoutInflater.from(context).inflate(emptyLayout, this, false) else null)

    fun showError(tag: Any? = null) {
        val view = if (errorLayout != 0) LayoutInflater.from(context).inflate(errorLayout, this, false) else View(context)
        retryIds.forEach { id -> view.findViewById<View>(id)?.setOnClickListener { showLoading() } }
        show(view)
        onError?.invoke(view, tag)
    }

    /**
     * This shows the content rather than a loading view, unlike the library, which shows its
     * loading layout while the refresh block runs.
     */
    fun showLoading(tag: Any? = null) {
        show(null)
        onRefresh?.invoke(this, tag)
    }

    private fun show(view: View?) {
        stateView?.let { removeView(it) }
        stateView = view
        for (i in 0 until childCount) getChildAt(i).visibility = if (view == null) View.VISIBLE else View.GONE
        view?.let { addView(it) }
    }
}
