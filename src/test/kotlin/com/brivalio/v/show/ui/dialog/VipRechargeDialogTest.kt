/*
 * Walks through a VIP purchase with WeChat pay against a local BackendServer. The dialog loads two
 * plans, preselects WeChat pay and labels the button with the price. The first tap starts a
 * payment that answerFromWechat answers by creating WXPayEntryActivity from the launched intent.
 * Because that order stays unpaid, a cancel dialog appears. WXPayStandIn.payNextOrder marks the
 * next order as paid, so retrying from the cancel dialog closes the purchase dialog. It also sets
 * is_member to 1 both in the local config and on the server, which then lists one unpaid and one
 * paid order.
 */
package com.brivalio.v.show.ui.dialog

import android.os.Looper
import unnamed.UserManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.show.wxapi.WXPayEntryActivity
import com.brivalio.v.show.R
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.lxj.xpopup.XPopup
import com.tencent.mm.opensdk.modelpay.WXPayStandIn
import com.tencent.mmkv.MMKV
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppConfigHolder
import unnamed.ClickGuard
import unnamed.KeyValueStore

/** Choose a plan and pay by WeChat; a cancelled payment keeps the user without VIP and offers to retry. */
@RunWith(RobolectricTestRunner::class)
class VipRechargeDialogTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
        UserManager.getInstance().clear()
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        KeyValueStore.removeKey("KEY_PAY_CANCEL_DIALOG")
        // A blank config means no earlier test's membership is present; is_member is read back
        // from it after paying.
        AppConfigHolder.config = AppConfigBean()
        // ClickGuard's last action stays across tests while each test starts the clock anew
        ClickGuard::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(ClickGuard, 0L)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
    }

    @Test
    fun unpaidOrderShowsTheCancelDialogAndPayingFromItGrantsVip() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = VipRechargeDialog2(activity)
        XPopup.Builder(activity).asCustom(dialog).show()
        val plans = dialog.findViewById<RecyclerView>(R.id.rv_recharge)
        // The plans come from the server, so the list is polled until both are bound.
        awaitMain { (plans.adapter?.itemCount ?: 0) == 2 }
        assertTrue(dialog.findViewById<ImageView>(R.id.iv_checkbox_wxpay).isSelected)
        val pay = dialog.findViewById<TextView>(R.id.btn_recharge)
        assertEquals("确认协议并支付 ¥19.9", pay.text.toString())

        pay.performClick()
        answerFromWechat()
        // After the unpaid answer, the latest dialog is the cancel dialog.
        val cancelDialog = ShadowDialog.getLatestDialog()
        assertEquals("全站剧集任意看", cancelDialog.findViewById<TextView>(R.id.tv_title).text.toString())
        // The server still reports no membership after the cancelled payment.
        assertEquals(0, serverConfig().short_play_config.is_member)

        // This must come before the tap, so that the order the retry creates is the one marked
        // paid.
        WXPayStandIn.payNextOrder()
        cancelDialog.findViewById<TextView>(R.id.tv_confirm).performClick()
        answerFromWechat()
        assertFalse(dialog.isShow)
        assertEquals(1, AppConfigHolder.config.short_play_config.is_member)
        val config = serverConfig()
        assertEquals(1, config.short_play_config.is_member)
        // The order statuses come back in creation order: the cancelled attempt, then the paid
        // retry.
        assertEquals(listOf("unpaid", "paid"), server.ordersOf(config.userData.uid).map { it["status"] })
    }

    /** WeChat opens the app's WXPayEntryActivity with its answer, as the system would. */
    private fun answerFromWechat() {
        // Waits for the next started activity and asserts that it targets WXPayEntryActivity. It
        // creates that activity with the same intent so its handling runs, then idles the looper
        // to deliver the result.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        awaitMain { app.peekNextStartedActivity() != null }
        val answer = app.nextStartedActivity
        assertEquals(WXPayEntryActivity::class.java.name, answer.component?.className)
        Robolectric.buildActivity(WXPayEntryActivity::class.java, answer).create()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Fetches the config from the server; the !! throws if nothing arrives within 20 s.
     */
    private fun serverConfig(): AppConfigBean {
        var config: AppConfigBean? = null
        ApiTask().fetchAppConfig(RequestManagerFailKT({ config = it }))
        awaitMain { config != null }
        return config!!
    }

    /**
     * Returns silently on timeout, so the following assertion reports the failure.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
