package com.brivalio.v.show.ui.dialog

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.garrilix.common.network.AdReportApi
import com.lxj.xpopup.XPopup
import com.tencent.mmkv.MMKV
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** B6: the pass-card sheet lists the tasks the episodes watched today have won. */
@RunWith(RobolectricTestRunner::class)
class ZjyjlBottomDialogTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
    }

    @Test
    fun theSheetShowsTheTasksAndTheCardsWonByTheEpisodesWatched() {
        var reported = 0
        for (index in 1..6) AdReportApi().reportDramaEpisode("7001", "$index", object : AdReportApi.ResultCallback<Any> {
            override fun onSuccess(data: Any?, code: Int, msg: String?) { reported++ }
            override fun onFail(serverError: Boolean, errCode: Int, errMsg: String?) {}
        })
        awaitMain { reported == 6 }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var done = 0
        val sheet = ZjyjlBottomDialog(activity) { done++ }
        XPopup.Builder(activity).asCustom(sheet).show()
        awaitMain { sheet.findViewById<TextView>(R.id.tvGet).text.isNotEmpty() }
        assertEquals(3, sheet.adapter.itemCount)
        assertEquals("1", sheet.findViewById<TextView>(R.id.tvGet).text.toString())
        assertEquals("1", sheet.findViewById<TextView>(R.id.tvSurplus).text.toString())
        sheet.findViewById<android.view.View>(R.id.btn_to_done).performClick()
        assertEquals(1, done)
    }

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
