/*
 * Shows three kinds of dialog in a plain activity and checks the texts they bind, what their
 * clicks report, and the gold total they store. The coupon dialog reports through the two lambdas
 * it is given. The gold dialog reports through EventBus, and this test class subscribes to collect
 * those events in order. tearDown unregisters the class and clears KEY_USER_GOLD, so the stored
 * total starts unset in every test.
 */
package com.brivalio.v.show.plays.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.brivalio.v.show.R
import com.garrilix.common.bean.redenvelope.GlobBean
import com.garrilix.common.event.EventIdCloseEvent
import com.garrilix.common.event.GoldDialogCloseEvent
import com.garrilix.common.event.GoldDialogShowEvent
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.ClickGuard
import unnamed.KeyValueStore
import java.time.Duration

/** The red coupon result dialog and the gold dialog (its events and the stored KEY_USER_GOLD). */
@RunWith(RobolectricTestRunner::class)
class CouponAndGoldDialogsTest {
    /**
     * Receives events in arrival order. Only the gold test registers, so the list stays empty in
     * the other tests.
     */
    private val events = mutableListOf<Any>()

    @Subscribe
    fun onShow(e: GoldDialogShowEvent) { events += e }

    @Subscribe
    fun onClose(e: GoldDialogCloseEvent) { events += e }

    @Subscribe
    fun onEventIdClose(e: EventIdCloseEvent) { events += e }

    @After
    fun tearDown() {
        // Unregistering is guarded because only one test registers; EventBus would reject
        // unregistering a subscriber it never had.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        KeyValueStore.removeKey("KEY_USER_GOLD")
    }

    @Test
    fun couponResultShowsItsCouponAndReportsTheVideoAndTheClose() {
        Utils.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val heard = mutableListOf<String>()
        val coupon = GlobBean.ListDTO(money_text = "3000红包券", duanhuan_title = "已有3000红包券",
            ad_buttom_text = "再领一个", baodi_text = "保底200")
        // The first lambda is the coupon button's action and the second the close action. The test
        // records each one to check both were called once and in click order.
        val dialog = RedCouponResultDialog(activity, coupon, false, { heard += "double" }, { heard += "close" })
        XPopup.Builder(activity).asCustom(dialog).show()

        assertEquals("3000红包券", dialog.findViewById<TextView>(R.id.tv_money).text.toString())
        assertEquals("保底200", dialog.findViewById<TextView>(R.id.baodi_text).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.iv_video).visibility)
        // the click guard's last click may be one of an earlier test's clock (Robolectric starts each test's clock anew)
        ClickGuard::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(null, 0L)
        // The reset comes after the dialog is shown and just before the first click, so that click
        // cannot be treated as too soon after an earlier one.
        dialog.findViewById<View>(R.id.cl_coupon_btn).performClick()
        dialog.findViewById<View>(R.id.iv_close).performClick()
        assertEquals(listOf("double", "close"), heard)
        // Closing also dismisses the dialog, so isShow is false after the close lambda has run.
        assertFalse(dialog.isShow)
    }

    @Test
    fun goldDialogAddsItsGoldToTheStoredTotalAndAnnouncesItsClose() {
        EventBus.getDefault().register(this)
        KeyValueStore.putString("KEY_USER_GOLD", "120")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ShowGoldDialogFragment.newInstance()
        // The 30 gold, the 2 and "egg" come back in the close events below, and 30 is added to the
        // stored total.
        dialog.setGoldData("30", 2, false, "egg")
        dialog.show(activity.supportFragmentManager, "gold")
        // 400 ms of virtual time lets the dialog fragment attach and finish its show step before
        // its view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

        val view = dialog.requireView()
        // Worked total: the stored 120 plus the dialog's 30 gives 150, both saved as a string and
        // shown on screen.
        assertEquals("150", KeyValueStore.getString("KEY_USER_GOLD"))
        assertEquals("150", view.findViewById<TextView>(R.id.userGoldTv).text.toString())
        assertEquals("开心收下", view.findViewById<TextView>(R.id.doubleBtnIv).text.toString())
        view.findViewById<View>(R.id.closeIv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(events[0] is GoldDialogShowEvent)
        // After the opening show event, the close sends EventIdCloseEvent with "egg" first and
        // then GoldDialogCloseEvent with the 2 from setGoldData.
        assertEquals(listOf(EventIdCloseEvent("egg", true), GoldDialogCloseEvent(true, 2)), events.drop(1))
        // Removal may still be pending right after the close, so either state counts as dismissed.
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }

    /** The red-packet result, withdraw-fail and coupon dialogs bind what they are given. */
    @Test
    fun redPacketDialogsShowTheirBoundTexts() {
        Utils.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Reads from the most recently shown dialog, so each check must directly follow the show
        // it belongs to.
        fun <T : View> shown(id: Int): T = ShadowDialog.getLatestDialog().findViewById(id)
        EnvelopeRewardResultDialog.showDefault(activity, "0.35", 20)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0.35元", shown<TextView>(R.id.tv_red).text.toString())
        assertEquals("+20经验", shown<TextView>(R.id.tv_exp).text.toString())

        // The 1 passed in selects the unbound-WeChat case, whose title and button text are checked
        // next.
        EnvelopeWithdrawFailDialog.show(activity, 1) {}
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("未绑定微信，打款失败", shown<TextView>(R.id.tv_title).text.toString())
        assertEquals("微信登录", shown<TextView>(R.id.tv_confirm).text.toString())

        val coupon = GlobBean.ListDTO(money_text = "3000红包券", ad_buttom_text = "开心收下")
        XPopup.Builder(activity).asCustom(RedCouponResultDialog(activity, coupon, false, {}, {})).show()
        shadowOf(Looper.getMainLooper()).idle()
        // This coupon gives only money_text and a different ad_buttom_text from the first test.
        assertEquals(View.GONE, shown<View>(R.id.iv_video).visibility) // no video to watch
        // Every dialog shown here is dismissed so none outlives the test.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
    }
}
