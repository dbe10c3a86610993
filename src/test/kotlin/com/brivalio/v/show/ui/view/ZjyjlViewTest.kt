/*
 * Checks the pass-card widget against a local BackendServer that HttpClient reaches through a
 * system property. The test first reports six watched episodes of one drama through AdReportApi,
 * then clicks the widget, reads the task sheet the server's answer fills and moves on to the card
 * dialog. Work posted to the main looper runs only when awaitMain idles it, so every wait on a
 * network answer goes through that helper.
 */
package com.brivalio.v.show.ui.view

import android.app.Activity
import unnamed.UserManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.garrilix.common.network.AdReportApi
import com.tencent.mmkv.MMKV
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The pass-card widget opens the task sheet with the cards the episodes watched today have won, then the card dialog. */
@RunWith(RobolectricTestRunner::class)
class ZjyjlViewTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
        // Clearing the user keeps a token from an earlier test out of these requests.
        UserManager.getInstance().clear()
        server = BackendServer.start(0)
        // Every HttpClient request of this test goes to the local server; tearDown clears the
        // property again so later tests are not sent to a stopped server.
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
    }

    @Test
    fun theWidgetOpensTheTaskSheetAndThenThePassCardDialog() {
        var reported = 0
        for (index in 1..6) AdReportApi().reportDramaEpisode("7001", "$index", object : AdReportApi.ResultCallback<Any> {
            override fun onSuccess(data: Any?, code: Int, msg: String?) { reported++ }
            override fun onFail(serverError: Boolean, errCode: Int, errMsg: String?) {}
        })
        // The six callbacks arrive on the main looper, so the count only rises while awaitMain
        // idles it.
        awaitMain { reported == 6 }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val widget = ZjyjlView(activity, null)
        activity.setContentView(widget)

        widget.ivZjyjl.performClick()
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // The sheet's count text is set only once the server has answered, which marks that the
        // rows are filled too.
        awaitMain { sheet.findViewById<TextView>(R.id.tvGet).text.isNotEmpty() }
        val rows = sheet.findViewById<RecyclerView>(R.id.rv_task)
        assertEquals(3, rows.adapter!!.itemCount)
        // six episodes finish only the five-episode task: its row alone is masked as done
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), (0..2).map { rows.getChildAt(it).findViewById<View>(R.id.v_mask).visibility })
        // Both counts are 1: one card won by the finished task.
        assertEquals("1", sheet.findViewById<TextView>(R.id.tvGet).text.toString())
        assertEquals("1", sheet.findViewById<TextView>(R.id.tvSurplus).text.toString())

        // The done button closes the sheet's step and opens the card dialog, which becomes the
        // latest dialog.
        sheet.findViewById<View>(R.id.btn_to_done).performClick()
        val card = ShadowDialog.getLatestDialog()
        assertEquals("获得通关卡", card.window!!.decorView.findViewById<TextView>(R.id.tv_title).text.toString())
        card.window!!.decorView.findViewById<View>(R.id.btn_next_task).performClick()
        // The next-task button has to dismiss the card dialog.
        assertFalse(card.isShowing)
    }

    /**
     * Polls for up to five seconds, sleeping 10 ms and then running the main looper's queued tasks
     * each round; on timeout it returns quietly and the assertion that follows fails instead.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
