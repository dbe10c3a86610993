/*
 * Checks the start flow a new user meets on the drama home. Each test edits the config the server
 * will serve, reloads it through AppConfigHolder, then drives StartFlowViewModel. Each mark a test
 * sets is read back through a new StartFlowViewModel, which shows the mark outlives the object
 * that set it.
 */
package com.brivalio.v.show.ui.fragment.holder

import com.brivalio.v.show.ui.fragment.csjdrama.DramaTestBase
import com.bytedance.sdk.djx.model.DJXDrama
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppConfigHolder
import unnamed.HttpCallback

/** The drama home's start flow for a new user, from the served config. */
@RunWith(RobolectricTestRunner::class)
class DramaStartFlowTest : DramaTestBase() {

    @Suppress("UNCHECKED_CAST")
    private fun loadConfig(change: (MutableMap<String, Any?>) -> Unit) {
        // The server's config map is changed in place before the load, so the app receives the
        // edited config. The cast only works if that map really is mutable.
        change(server.config as MutableMap<String, Any?>)
        var loaded: String? = null
        AppConfigHolder(object : HttpCallback {
            override fun onStartLoad(code: Int, msg: String) {
                loaded = "$code $msg"
            }

            override fun onAdFailed(errMsg: String) {
                loaded = errMsg
            }
        }).load()
        // Both callbacks fill loaded, so a failed load also ends the wait. The assertion below
        // then fails showing the error text. A success yields the code and message joined by a
        // space.
        await { loaded != null }
        assertEquals("200 ok", loaded)
    }

    @Test
    fun newUserIsTakenIntoTheConfiguredDramaOnce() {
        @Suppress("UNCHECKED_CAST")
        loadConfig { (it["short_play_config"] as MutableMap<String, Any?>)["newpeople_csj_dramaId"] = 7004 }
        val flow = StartFlowViewModel()
        assertTrue(flow.shouldAutoSkipDrama())
        var drama: DJXDrama? = null
        // A failure ends the test at once. A success stores the drama that the wait below polls
        // for.
        flow.loadNewPeopleDrama({ drama = it as DJXDrama }, { throw AssertionError("no drama") })
        await { drama != null }
        assertEquals("龙王归来", drama!!.title)
        flow.markAutoSkipped()
        // This is a new instance, so the false comes from the stored mark and not from state held
        // in the first object.
        assertFalse(StartFlowViewModel().shouldAutoSkipDrama())
    }

    @Test
    fun firstInterstitialOfTheDayIsDueOnlyUntilShown() {
        @Suppress("UNCHECKED_CAST")
        loadConfig { (it["ad_ctrl_config"] as MutableMap<String, Any?>)["is_first_logintoday_cp"] = true }
        val flow = StartFlowViewModel()
        assertTrue(flow.shouldShowTodayCpAd())
        flow.saveCpAdShownDate()
        assertFalse(StartFlowViewModel().shouldShowTodayCpAd())
    }
}
