/*
 * Turns the fragment's resume, pause and hide changes into onVisible and onInvisible for
 * subclasses. onInvisible can fire twice in a row, e.g. hidden and then paused, so overrides must
 * tolerate repeats.
 */
package com.garrilix.common.base

import androidx.fragment.app.Fragment

/**
 * A fragment told when it shows and hides: onVisible on resume (unless hidden) and when shown again,
 * onInvisible on pause and when hidden.
 */
open class BaseFragment : Fragment() {

    open fun onVisible() {}

    open fun onInvisible() {}

    open fun initStatusBar() {}

    /** Whether the fragment has no live view or activity to show things on. */
    fun isFragmentDestroy(): Boolean = !isAdded || activity == null || requireActivity().isFinishing || view == null

    override fun onResume() {
        super.onResume()
        // A hidden fragment that resumes stays silent until it is shown.
        if (!isHidden) onVisible()
    }

    override fun onPause() {
        super.onPause()
        onInvisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) onInvisible() else onVisible()
    }
}
