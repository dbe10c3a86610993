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
import unnamed.ClickGuard
import unnamed.KeyValueStore
import java.time.Duration

/** H2: the red coupon result dialog and the gold dialog (its events and the stored KEY_USER_GOLD). */
@RunWith(RobolectricTestRunner::class)
class CouponAndGoldDialogsTest {
    private val events = mutableListOf<Any>()

    @Subscribe
    fun onShow(e: GoldDialogShowEvent) { events += e }

    @Subscribe
    fun onClose(e: GoldDialogCloseEvent) { events += e }

    @Subscribe
    fun onEventIdClose(e: EventIdCloseEvent) { events += e }

    @After
    fun tearDown() {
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
        val dialog = RedCouponResultDialog(activity, coupon, false, { heard += "double" }, { heard += "close" })
        XPopup.Builder(activity).asCustom(dialog).show()

        assertEquals("3000红包券", dialog.findViewById<TextView>(R.id.tv_money).text.toString())
        assertEquals("保底200", dialog.findViewById<TextView>(R.id.baodi_text).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.iv_video).visibility)
        // the click guard's last click may be one of an earlier test's clock (Robolectric starts each test's clock anew)
        ClickGuard::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(null, 0L)
        dialog.findViewById<View>(R.id.cl_coupon_btn).performClick()
        dialog.findViewById<View>(R.id.iv_close).performClick()
        assertEquals(listOf("double", "close"), heard)
        assertFalse(dialog.isShow)
    }

    @Test
    fun goldDialogAddsItsGoldToTheStoredTotalAndAnnouncesItsClose() {
        EventBus.getDefault().register(this)
        KeyValueStore.putString("KEY_USER_GOLD", "120")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ShowGoldDialogFragment.newInstance()
        dialog.setGoldData("30", 2, false, "egg")
        dialog.show(activity.supportFragmentManager, "gold")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

        val view = dialog.requireView()
        assertEquals("150", KeyValueStore.getString("KEY_USER_GOLD"))
        assertEquals("150", view.findViewById<TextView>(R.id.userGoldTv).text.toString())
        assertEquals("开心收下", view.findViewById<TextView>(R.id.doubleBtnIv).text.toString())
        view.findViewById<View>(R.id.closeIv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(events[0] is GoldDialogShowEvent)
        assertEquals(listOf(EventIdCloseEvent("egg", true), GoldDialogCloseEvent(true, 2)), events.drop(1))
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }
}
