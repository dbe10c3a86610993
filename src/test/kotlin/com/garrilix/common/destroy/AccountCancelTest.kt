/*
 * Walks the account-cancel page through ScreenDriver against a local BackendServer. Consent is
 * marked beforehand, the app is launched from its launcher intent, and the cancel page is opened
 * inside BaseReplaceFragmentActivity. Two confirm popups are then clicked in turn. The test checks
 * that the server forgot the token, that both screens are finishing, and that a fresh launch lands
 * on AgreementActivity. popup waits for a dialog other than the one passed in that holds a
 * tv_confirm view, which is how the second popup is told apart from the first.
 */
package com.garrilix.common.destroy

import android.content.Intent
import android.view.View
import com.brivalio.backend.BackendServer
import com.garrilix.common.R
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.splash.ScreenDriver
import com.garrilix.splash.activity.AgreementActivity
import com.garrilix.splash.activity.HomeSplashActivity
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import unnamed.KeyValueStore
import unnamed.SplashShowFlagUitls
import unnamed.UserManager

/** Cancelling the account on its page clears the user on the backend and the next start asks for consent again. */
@RunWith(RobolectricTestRunner::class)
class AccountCancelTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        UserManager.getInstance().clear()
        // Set before any launch so that the config the app fetches carries this value.
        server.config["xxlKpSwitch"] = false
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        // Removes the guide flag so the next test's launch starts without it.
        KeyValueStore.removeKey("KEY_SHOW_GUIDE")
    }

    private fun launchApp() = ScreenDriver.launch(
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), HomeSplashActivity::class.java)
    )

    /** The view of the popup shown last once its confirm button is there. */
    private fun popup(previous: android.app.Dialog?): View {
        var view: View? = null
        // runUntil reports whether the condition came true; assertTrue turns a timeout into a
        // failure, and view is filled from inside the lambda.
        assertTrue(ScreenDriver.runUntil {
            val dialog = ShadowDialog.getLatestDialog()
            view = dialog?.takeIf { it != previous }?.window?.decorView?.takeIf { it.findViewById<View>(R.id.tv_confirm) != null }
            view != null
        })
        return view!!
    }

    @Test
    fun cancellingTheAccountBringsConsentBackOnTheNextStart() {
        // With consent already marked, the first launch goes past AgreementActivity to the main
        // screen.
        SplashShowFlagUitls.markAgreed()
        // Points the cancel page's link at the local server.
        KeyValueStore.putString("KEY_DESTROY_ACCOUNT_LINK", server.url() + "zx.html")
        // next returns the activity that was started, and the !! fails if none appeared.
        val main = ScreenDriver.next(launchApp())!!
        val token = UserManager.getInstance().getToken()
        assertNotNull(server.userByToken(token))

        BaseReplaceFragmentActivity.start(LogOutFragment(), main)
        val page = ScreenDriver.next(main)!!
        page.findViewById<View>(R.id.tv_log_out_confirm).performClick()
        val tips = popup(null)
        // Keeps the first dialog so that the second popup call can skip it.
        val tipsDialog = ShadowDialog.getLatestDialog()
        tips.findViewById<View>(R.id.tv_confirm).performClick()
        popup(tipsDialog).findViewById<View>(R.id.tv_confirm).performClick()

        assertNull(server.userByToken(token))
        assertTrue(page.isFinishing && main.isFinishing)
        // After the cancel, a fresh launch must ask for consent again.
        assertTrue(ScreenDriver.next(launchApp()) is AgreementActivity)
    }
}
