/*
 * Walks the app's screens one after another. Each pass launches a screen through ScreenDriver,
 * lets 300 ms of looper time pass, and saves the window. It then polls for up to 60 s of looper
 * time for the activity that screen starts, agreeing to the consent dialog and saving the splash
 * ad once along the way. The walk ends on the first screen that starts nothing within that time.
 * The server and both URL properties are set up once before the walk, and the server is stopped
 * after it.
 */
package com.garrilix.splash

import android.app.Activity
import unnamed.UserManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.brivalio.backend.BackendServer
import com.garrilix.splash.dialog.UserAgreementDialog
import com.garrilix.mvvm.net.WECHAT_URL_PROPERTY
import com.zzxy.httplibrary.HttpClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app under Robolectric with the backend stand-in, as the launcher would, and walks it
 * to the main screen (agreeing to the terms on a first run); it prints each screen it reaches and
 * saves a PNG of it under target/screens. Not part of the test suite: run it with
 *     mvn -B test -Dtest=AppStartRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartRun {
    /**
     * The path is relative to the working directory, so the screens land under target only when
     * the run starts in the project root.
     */
    private val dir = File("target/screens").apply { mkdirs() }
    /**
     * The counter numbers the files in the order taken; the third shot of a screen named Foo
     * becomes 03-Foo.png, so a directory listing keeps the walk's order.
     */
    private var shots = 0

    private fun save(name: String, view: View) {
        // createBitmap throws if the view has not been laid out and its width or height is still
        // 0.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(dir, "%02d-%s.png".format(++shots, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $name -> ${file.absolutePath}")
    }

    @Test
    fun start() {
        UserManager.getInstance().clear()
        val server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        System.setProperty(WECHAT_URL_PROPERTY, server.url())
        val app = RuntimeEnvironment.getApplication()
        // The launcher activity is looked up from the manifest. first() throws if the package
        // declares none.
        val launch = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
        ).first().activityInfo
        var screen: Activity? = ScreenDriver.launch(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, launch.name)
        )
        while (screen != null) {
            val current: Activity = screen
            // The condition never holds, so this simply gives the screen 300 ms of looper time to
            // lay out before the snapshot; the false result is ignored.
            ScreenDriver.runUntil(300) { false }
            save(current.javaClass.simpleName, current.window.decorView)
            // the states a screen passes through on the way: the consent dialog, the splash ad
            val agreement = (current as? FragmentActivity)?.supportFragmentManager?.let { fm ->
                { fm.findFragmentByTag("UserAgreementDialog") as UserAgreementDialog? }
            }
            val ad = current.findViewById<ViewGroup?>(R.id.ad_splash_content)
            var next: Intent? = null
            ScreenDriver.runUntil(60_000) {
                // agreement is a lookup run on every poll, because the dialog fragment may appear
                // only after the screen is up. It is null for screens that are not a
                // FragmentActivity.
                val dialog = agreement?.invoke()
                if (dialog?.isShowing() == true) {
                    save("UserAgreementDialog", dialog.requireDialog().window!!.decorView)
                    dialog.requireView().findViewById<View>(R.id.tv_agree).performClick()
                }
                // The tag marks the ad as already saved so later polls skip it, and childCount > 0
                // means the ad view has been added.
                if (ad != null && ad.childCount > 0 && ad.tag == null) {
                    ad.tag = "shown"
                    save("SplashAd", current.window.decorView)
                }
                // nextStartedActivity takes the intent out of the shadow's queue, so it must be
                // kept in next for the launch below.
                next = shadowOf(current).nextStartedActivity
                next != null
            }
            // next stays null when the 60 s ran out, which ends the walk.
            screen = next?.let { ScreenDriver.launch(it) }
        }
        server.stop()
    }
}
