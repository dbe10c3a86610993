/*
 * Tests the about-us page's JavaScript bridge and the update flow against a local BackendServer
 * whose rules and files stand for the backend's version answer and the APK download. aboutUs()
 * opens the page from a plain activity and takes the bridge registered on its WebView under the
 * name "android". The tests then call the bridge directly and wait with ScreenDriver.runUntil for
 * toasts, dialogs and the installer intent that answer those calls.
 */
package com.garrilix.setting

import android.app.Activity
import unnamed.UserManager
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.tool.viewmodel.ToolUseModel
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.destroy.LogOutFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.setting.fragment.WebAboutUsFragment
import com.garrilix.setting.js_interaction.AboutUsJsInteraction
import com.garrilix.splash.ScreenDriver
import com.zzxy.httplibrary.HttpClient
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.security.MessageDigest

/** The about-us page's bridge (cache, account cancel, update check) and the update download. */
@RunWith(RobolectricTestRunner::class)
class AboutUsTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        // Clearing the user keeps an earlier test's account out of these requests.
        UserManager.getInstance().clear()
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
    }

    private fun aboutUs(): Pair<Activity, AboutUsJsInteraction> {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The page's URL points at the local server, so the page loads nothing from outside.
        BaseReplaceFragmentActivity.startWithBundle(WebAboutUsFragment(), from, bundleOf("web_url" to server.url() + "about.html"))
        // ScreenDriver.next gives the activity that the call above started.
        val page = ScreenDriver.next(from)!!
        val web = page.findViewById<WebView>(R.id.jl_web_view)
        return page to shadowOf(web).getJavascriptInterface("android") as AboutUsJsInteraction
    }

    @Test
    fun theBridgeMeasuresAndClearsTheCacheAndOpensTheAccountCancelPage() {
        val (page, bridge) = aboutUs()
        // A 3 MiB file in the cache folder makes getAppCache report 3, so its unit is megabytes;
        // clearing brings it to 0.
        File(page.cacheDir, "cover.bin").writeBytes(ByteArray(3 * 1024 * 1024))
        assertEquals(3, bridge.getAppCache())
        assertTrue(bridge.clearAppCache())
        assertEquals(0, bridge.getAppCache())

        bridge.callNative("jumpToDestroyAccount")
        // The account-cancel action opens a new fragment host whose fragment is a LogOutFragment.
        val next = ScreenDriver.next(page) as BaseReplaceFragmentActivity
        assertTrue(next.supportFragmentManager.fragments.any { it is LogOutFragment })
    }

    @Test
    fun theAppsOwnVersionIsNotOfferedAsAnUpdate() {
        val app = RuntimeEnvironment.getApplication()
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName.orEmpty()
        // The version has to be non-empty so the server's latest version really equals the
        // installed one.
        assertTrue(version.isNotEmpty())
        server.rules["latest_version"] = version
        server.rules["latest_version_link"] = server.url() + "files/app.apk"
        val (_, bridge) = aboutUs()
        bridge.checkAppUpdate()
        // The same version as the installed one gives the "已是最新版本" toast instead of an update
        // dialog.
        assertTrue(ScreenDriver.runUntil { ShadowToast.getTextOfLatestToast() == "已是最新版本" })
        // the tool mode's check takes the backend's empty answer as no update
        val model = ToolUseModel().apply { updateInfoLiveData.value = UpdateInfoBean() }
        model.requestNewVersion(version)
        assertTrue(ScreenDriver.runUntil { model.updateInfoLiveData.value == null })
    }

    @Test
    fun aNewerVersionIsOfferedAndItsDownloadFromTheBackendOpensTheInstaller() {
        server.rules["latest_version"] = "2.0.0"
        server.rules["latest_version_message"] = "修复已知问题"
        server.rules["latest_version_link"] = server.url() + "files/app-2.0.0.apk"
        val apk = "new version".toByteArray()
        server.files["app-2.0.0.apk"] = apk
        // The MD5 is computed the same way ApkDownloader computes it, lowercase hex, so the check
        // after the download passes.
        server.rules["latest_version_md5"] = MessageDigest.getInstance("MD5").digest(apk).joinToString("") { "%02x".format(it) }
        val (_, bridge) = aboutUs()

        bridge.checkAppUpdate()
        var dialog: Dialog? = null
        assertTrue(ScreenDriver.runUntil {
            dialog = ShadowDialog.getLatestDialog()
            dialog?.findViewById<View>(com.brivalio.v.show.R.id.ok_btn_layout) != null
        })
        // The dialog shows the server's update message.
        assertEquals("修复已知问题", dialog!!.findViewById<TextView>(com.brivalio.v.show.R.id.exit_app_str2).text.toString())
        dialog!!.findViewById<View>(com.brivalio.v.show.R.id.ok_btn_layout).performClick()

        val app = shadowOf(RuntimeEnvironment.getApplication())
        var install: Intent? = null
        // The installer is started from the application context, so the shadow application records
        // it as its next started activity.
        assertTrue(ScreenDriver.runUntil { install = app.nextStartedActivity; install != null })
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertEquals("content", install!!.data!!.scheme)
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install!!.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Reading through the content URI gives the bytes the server served, so the whole download
        // reached the installer.
        assertEquals("new version", RuntimeEnvironment.getApplication().contentResolver.openInputStream(install!!.data!!)!!.reader().readText())
    }
}
