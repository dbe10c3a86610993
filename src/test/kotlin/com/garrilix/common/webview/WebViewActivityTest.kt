/*
 * Opens WebViewActivity with URL and title extras and checks the title view and the URL its
 * JLWebView loaded. It then calls close on the JavaScript interface registered as android. It
 * expects the activity to finish and one CloseWebPageEvent with the page tag to reach an EventBus
 * subscriber. The subscriber is an anonymous object with a @Subscribe method, registered inside
 * the test and unregistered in tearDown.
 */
package com.garrilix.common.webview

import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.garrilix.common.R
import com.garrilix.common.event.CloseWebPageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    /**
     * Page tags of the close events received, kept in order of arrival.
     */
    private val closed = mutableListOf<String?>()
    private val subscriber = object {
        @Subscribe
        fun onClose(event: CloseWebPageEvent) {
            closed.add(event.getPageTag())
        }
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(subscriber)
    }

    @Test
    fun pageLoadsAndItsCloseBridgeClosesIt() {
        EventBus.getDefault().register(subscriber)
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("Url", "http://localhost/rule.html").putExtra("Title", "签到提现规则")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("签到提现规则", activity.findViewById<TextView>(R.id.title).text.toString())
        // The web view is the first child of the layout.
        val webView = activity.findViewById<RelativeLayout>(R.id.fl_web_view_layout).getChildAt(0) as JLWebView
        assertEquals("http://localhost/rule.html", shadowOf(webView).lastLoadedUrl)

        (shadowOf(webView).getJavascriptInterface("android") as JsInteraction).close()
        // The close work is posted to the main looper, so it is idled before checking.
        ShadowLooper.idleMainLooper()

        assertTrue(activity.isFinishing)
        // Exactly one event, tagged with the activity's page tag.
        assertEquals(listOf<String?>("DT-WebViewActivity"), closed)
    }
}
