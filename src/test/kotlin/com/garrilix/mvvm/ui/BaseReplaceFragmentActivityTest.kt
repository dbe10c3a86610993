/*
 * Checks that BaseReplaceFragmentActivity.start and startWithBundle carry their fragment, and its
 * arguments, through an intent. hostedFragment lets a plain caller activity launch the host and
 * takes the intent Robolectric recorded. It then builds the host from that intent and returns
 * whatever sits in fragment_host.
 */
package com.garrilix.mvvm.ui

import android.app.Activity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.example.library_mvvm.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An empty fragment of its own type, so the hosted fragment can be recognised by class.
 */
class OpenedFragment : Fragment()

@RunWith(RobolectricTestRunner::class)
class BaseReplaceFragmentActivityTest {

    private fun hostedFragment(open: (Activity) -> Unit): Fragment? {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        open(caller)
        // Takes the intent the caller started; it is null if open launched nothing.
        val intent = shadowOf(caller).nextStartedActivity
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, intent).setup().get()
        // Returns null when the host placed no fragment in fragment_host.
        return host.supportFragmentManager.findFragmentById(R.id.fragment_host)
    }

    @Test
    fun startOpensTheGivenFragment() {
        val fragment = hostedFragment { BaseReplaceFragmentActivity.start(OpenedFragment(), it) }
        assertTrue(fragment is OpenedFragment)
    }

    @Test
    fun startWithBundleHandsTheFragmentTheBundle() {
        val fragment = hostedFragment {
            BaseReplaceFragmentActivity.startWithBundle(OpenedFragment(), it, bundleOf("web_url" to "http://localhost/about"))
        }
        // The bundle's web_url must arrive as the fragment's arguments.
        assertEquals("http://localhost/about", fragment!!.requireArguments().getString("web_url"))
    }
}
