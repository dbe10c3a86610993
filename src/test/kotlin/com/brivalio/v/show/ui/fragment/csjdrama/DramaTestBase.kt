/*
 * Sets up each drama test with a new local backend server, an empty user store and the drama SDK
 * started through the same agreement path as the app. Its helpers turn asynchronous results into
 * plain values. values collects LiveData emissions, drama fetches one drama from the SDK, and
 * watch saves a history row and waits for Room to hold it. await runs the main looper until a
 * condition holds, or fails the test. Room queries go through offMain, which runs them on their
 * own thread.
 */
package com.brivalio.v.show.ui.fragment.csjdrama

import android.os.Looper
import androidx.lifecycle.LiveData
import com.brivalio.backend.BackendServer
import com.garrilix.common.app.AppConfig
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.garrilix.mvvm.room.manager.DatabaseManager
import java.time.Duration
import kotlin.concurrent.thread
import unnamed.UserManager

/** The drama tests' setting: the backend stand-in on a free port, the drama SDK started as after consent. */
abstract class DramaTestBase {
    protected lateinit var server: BackendServer

    @Before
    fun startServerAndSdk() {
        UserManager.getInstance().clear()
        // Port 0 lets the system pick a free port.
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        // Accepting the agreement starts the drama SDK; idle then runs whatever main-looper work
        // the call left pending.
        AppConfig.instance.onAgreementAccepted()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        // the store outlives the test: the next one's server does not know this user
        UserManager.getInstance().clear()
    }

    /** Every value the live data takes from now on, waiting (main looper running) until there are count of them. */
    protected fun <T> values(data: LiveData<T>, count: Int = 1, start: () -> Unit): List<T> {
        val seen = mutableListOf<T>()
        // observeForever needs no lifecycle owner. LiveData hands an existing value to a new
        // observer at once, so the clear below drops it and only values caused by start are
        // counted.
        data.observeForever { seen.add(it) }
        seen.clear()
        start()
        // Worked: with count 2 it returns once a second new value arrives; the list may hold more
        // if several arrived in one idle.
        await { seen.size >= count }
        return seen
    }

    /** The drama as the drama SDK gives it. */
    protected fun drama(id: Long): DJXDrama {
        var found: DJXDrama? = null
        DJXSdk.service().requestDrama(listOf(id), object : IDJXService.IDJXDramaCallback {
            override fun onSuccess(list: List<DJXDrama>?, extra: MutableMap<String, Any>?) {
                // Only one id is requested, so the first drama of the list is the one wanted.
                found = list!![0]
            }

            // A failed request throws at once rather than leaving await to run into its timeout.
            override fun onError(code: Int, msg: String?) = throw AssertionError(msg)
        })
        await { found != null }
        return found!!
    }

    /** The drama page saves the drama it plays to the history; a second later the next one. */
    protected fun watch(id: Long) {
        DPDramaDetailViewModel().saveOrUpdateOneDrama(drama(id))
        // The save completes asynchronously, so the history table is polled until the row exists.
        await { offMain { DatabaseManager.instance.historyDao().queryHistory().any { it.dramaId == id } } }
        // Moving the shadow clock on means the next watch is recorded a second later, which the
        // latest-first order relies on.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
    }

    /** Room refuses the main thread */
    protected fun <T> offMain(block: () -> T): T {
        var result: T? = null
        // join waits for the query, so result is set before it is read.
        thread { result = block() }.join()
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    protected fun await(done: () -> Boolean) {
        // The limit is twenty seconds of wall-clock time.
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            // idle runs only tasks already due; it does not move the looper's clock, so delayed
            // posts need idleMainLooper or idleFor.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The condition is checked once more after the loop; if it still fails, an
        // IllegalStateException with "timed out" ends the test.
        check(done()) { "timed out" }
    }
}
