/*
 * Two tests of the new-user popups. The first test starts a BaseReplaceFragmentActivity hosting
 * TestFragment and taps its sixth button to open the welfare dialog. It waits until the pager
 * holds the server's three dramas, then claims and closes from the first page. The second test
 * builds the acceptance card directly from a JSON drama. It checks that watching hands over that
 * same object while the card stays open, and that close dismisses it. Only the first test starts a
 * server, so the field is nullable and tearDown skips stopping it when absent.
 */
package com.brivalio.v.show.ui.dialog

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.NewPeopleWelfareDialogAdapter
import com.brivalio.v.show.test.TestFragment
import com.garrilix.common.bean.drama.DramaUserActionBean
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.KeyValueStore
import unnamed.UserManager

/** The new-user welfare dialog (opened by the debug hub) and the acceptance card. */
@RunWith(RobolectricTestRunner::class)
class NewPeopleDialogsTest {
    private var server: BackendServer? = null

    @After
    fun tearDown() {
        server?.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        UserManager.getInstance().clear()
        // The welfare dialog sets this flag, so removing it keeps it from leaking into later
        // tests.
        KeyValueStore.removeKey("KEY_NEW_USER_RED")
    }

    @Test
    fun welfareDialogShowsTheServersDramasAndIsClaimedThenClosed() {
        Utils.init(RuntimeEnvironment.getApplication())
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server!!.url())
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // start only records an intent on the caller; the hub below is built from that intent so
        // the fragment runs in a real host activity.
        BaseReplaceFragmentActivity.start(TestFragment(), caller)
        val hub = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java,
            shadowOf(caller).nextStartedActivity).setup().get()
        hub.findViewById<View>(R.id.buttonSix).performClick()

        // The welfare dialog is taken to be the latest dialog shown after the tap.
        val pager = ShadowDialog.getLatestDialog().findViewById<ViewPager2>(R.id.vp_drama)
        val adapter = pager.adapter as NewPeopleWelfareDialogAdapter
        awaitMain { adapter.getItems().size == 3 }
        assertEquals("甜宠：总裁的契约新娘", adapter.getItems()[0].title)
        assertTrue(KeyValueStore.getBool("KEY_NEW_USER_RED", false))

        var welfare: View = pager
        // Walks up from the pager through its parents to the popup view itself, which owns the
        // claim button and isShow.
        while (welfare !is NewPeopleWelfareDialog) welfare = welfare.parent as View
        welfare.findViewById<View>(R.id.btn_ljlq).performClick() // 立即领取
        // After the claim, the auto-claim label is hidden.
        assertEquals(View.GONE, welfare.findViewById<View>(R.id.tv_auto_get).visibility)
        // ViewPager2 creates its pages only on layout, so the pager is measured and laid out at
        // 720 by 720 by hand before a page can be found.
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 720, 720)
        // The pager's first child is its inner RecyclerView, and that child's first child is the
        // first page.
        val page = ((pager.getChildAt(0) as ViewGroup).getChildAt(0))
        page.findViewById<View>(R.id.iv_close).performClick() // no close delay: the close button shows at once
        assertFalse(welfare.isShow)
    }

    @Test
    fun acceptanceCardHandsItsDramaToWatchNowAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A drama parsed by Gson with drama_num 60, a title and an empty cover URL.
        val drama = Gson().fromJson("""{"drama_num":60,"compilation_info":{"title":"逆袭","coverImgUrl":""}}""",
            DramaUserActionBean::class.java)
        var watched: DramaUserActionBean? = null
        val card = NewPeopleAcceptanceCardDialog(activity).apply {
            dramasInfoBean = drama
            callback = { _, bean -> watched = bean }
        }
        XPopup.Builder(activity).asCustom(card).show()

        card.findViewById<View>(R.id.btn_watch_now).performClick()
        // assertSame checks identity, so the card must pass on the very bean it was given, not a
        // copy.
        assertSame(drama, watched)
        assertTrue(card.isShow)
        card.findViewById<View>(R.id.iv_close).performClick()
        assertFalse(card.isShow)
    }

    /**
     * Stops when the condition holds or after 20 s of wall time, whichever comes first.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
