/*
 * Runs the SMS verification page against a local BackendServer: a phone number gets a code, the
 * code is entered, and the page reports the outcome on EventBus. The test itself subscribes to
 * UserVerifyEvent, registering after setUp has a token and unregistering first in tearDown, and
 * collects every event it receives. The page is launched through QuickLoginHelper with a position
 * string, which comes back in the event. The code is read from the server's record of sent SMS, so
 * no real message is involved.
 */
package com.brivalio.v.show.ui.fragment

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.garrilix.common.event.UserVerifyEvent
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.zzxy.httplibrary.HttpClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppConfigHolder
import unnamed.KeyValueStore
import unnamed.QuickLoginHelper
import unnamed.UserManager

/** The SMS page the one-tap phone check falls back to: a code sent to the number binds it. */
@RunWith(RobolectricTestRunner::class)
class SMSVerificationFragmentTest {
    private lateinit var server: BackendServer
    /**
     * Each UserVerifyEvent received while registered, in order of arrival.
     */
    private val events = mutableListOf<UserVerifyEvent>()

    /**
     * EventBus delivers on its default mode, and the test checks the list only after awaitMain has
     * run the looper.
     */
    @Subscribe
    fun onVerify(event: UserVerifyEvent) {
        events += event
    }

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        UserManager.getInstance().clear()
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        AppConfigHolder(Any()).load()
        awaitMain { UserManager.getInstance().getToken().isNotEmpty() }
        // Registered last, so no event from setUp's own work is collected.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        // Unregistered first, so the test instance is not left subscribed on the process-wide bus.
        EventBus.getDefault().unregister(this)
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        UserManager.getInstance().clear()
        // The device id stored during the run is removed so the next test starts without it.
        KeyValueStore.removeKey("KEY_DEVICE_ID")
    }

    @Test
    fun smsCodeBindsThePhoneAndTellsTheFlow() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // "withdraw" is the position passed in, and the event is expected to carry the same value
        // back.
        QuickLoginHelper.getInstance().launchSmsVerification(caller, "withdraw")
        // The helper's recorded intent is built into the real page.
        val page = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java,
            shadowOf(caller).nextStartedActivity).setup().get()

        page.findViewById<EditText>(R.id.etPhone).setText("13700137000")
        page.findViewById<View>(R.id.sendCodeButton).performClick()
        // The server records each code it sends by phone number, and the wait ends when this
        // number appears.
        awaitMain { server.smsSent.containsKey("13700137000") }
        // Entering the exact code the server sent makes the check pass.
        page.findViewById<EditText>(R.id.etCode).setText(server.smsSent["13700137000"])
        page.findViewById<View>(R.id.loginButton).performClick()

        awaitMain { events.isNotEmpty() }
        // single() also fails if more than one event was posted.
        assertEquals(UserVerifyEvent(true, "withdraw"), events.single())
        // A successful check closes the page.
        assertTrue(page.isFinishing)
    }

    /**
     * Gives up silently after 10 s of real time; the assertions that follow report the failure.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            // Only pending work is run; the looper clock is not moved forward.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
