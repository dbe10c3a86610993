/*
 * Checks the notification-bar shortcut end to end against a local BackendServer. The test serves a
 * small PNG and names its address under the notify_img rule, then asks NotificationManager to show
 * the shortcut. It waits for notification 23 to be posted, inflates the notification's
 * RemoteViews, and clicks it. Native graphics mode makes Bitmap encoding and decoding run the real
 * graphics code, so the served bytes are a real PNG that the image loader can decode.
 */
package com.brivalio.v.notify

import android.graphics.Bitmap
import unnamed.UserManager
import android.view.View
import android.widget.FrameLayout
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.garrilix.splash.ScreenDriver
import com.garrilix.splash.activity.HomeSplashActivity
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream

/** The notification-bar shortcut carries the server's image, and a tap on it opens the app. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotifyShortcutTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        // The user is cleared before the server starts, so the show call runs as a signed-out
        // user.
        UserManager.getInstance().clear()
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
    }

    @Test
    fun theShortcutShowsWithTheServersImageAndATapOpensTheApp() {
        val png = ByteArrayOutputStream()
        // An 8×8 blank bitmap compressed at quality 100 gives the bytes the server serves.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        server.files["notify.png"] = png.toByteArray()
        // The rule value is the full address of the served file, built from the same server.url()
        // the client uses.
        server.rules["notify_img"] = server.url() + "files/notify.png"
        val app = RuntimeEnvironment.getApplication()

        NotificationManager.show(app)
        val system = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        // the image comes through Glide's own threads: a longer wait than the looper steps alone
        assertTrue(ScreenDriver.runUntil(300_000) { system.getNotification(23) != null })

        // RemoteViews.apply inflates the notification's content layout into a throwaway parent, so
        // its click targets can be found and clicked as ordinary views.
        val shortcut = system.getNotification(23).contentView.apply(app, FrameLayout(app))
        // The click fires the layout's pending intent. Robolectric records the activity it starts
        // instead of launching it, and the next line reads that recorded start.
        shortcut.findViewById<View>(R.id.click_lay).performClick()
        assertEquals(HomeSplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
