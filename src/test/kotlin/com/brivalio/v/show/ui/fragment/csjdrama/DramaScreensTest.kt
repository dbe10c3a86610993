/*
 * Opens the drama fragments the way the app does, through BaseReplaceFragmentActivity, and follows
 * a tap to the intent it starts. open builds a plain launching activity, lets start issue its
 * intent, then builds the host from that recorded intent. openedDrama reads the fragment class and
 * the drama back out of the host's next started intent. The last test opens the detail page at a
 * locked episode, closes the unlock dialog and asks the server what was unlocked.
 */
package com.brivalio.v.show.ui.fragment.csjdrama

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brivalio.v.show.R
import com.brivalio.v.show.ui.fragment.csjdrama.search.CsjDramaSearchFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppConfigHolder
import unnamed.JsonUtil
import unnamed.UserManager

/** The drama screens as the user reaches them: a tap on a drama of the grid, search or history opens its page. */
@RunWith(RobolectricTestRunner::class)
class DramaScreensTest : DramaTestBase() {

    /** The fragment in the app's host, as BaseReplaceFragmentActivity.start opens it. */
    private fun open(fragment: Fragment, args: android.os.Bundle? = null): Activity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        BaseReplaceFragmentActivity.start(fragment, from, args)
        // Robolectric records the started intent without launching it, so the host is built from
        // it here.
        return Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    /** The drama page the tap started, as the title of the drama it was given. */
    private fun openedDrama(host: Activity): String {
        val intent: Intent = shadowOf(host).nextStartedActivity
        // The intent names the fragment to host and carries its arguments as a bundle, with the
        // drama as JSON under key_drama.
        assertEquals(CsjDramaDetailFragment::class.java.name, intent.getStringExtra("fragment_class"))
        return JsonUtil.fromJson<com.bytedance.sdk.djx.model.DJXDrama>(
            intent.getBundleExtra("fragment_bundle")!!.getString("key_drama"), com.bytedance.sdk.djx.model.DJXDrama::class.java
        )!!.title
    }

    /**
     * A childId of 0 taps the whole item; any other value taps that child, for rows whose click
     * lands on one part.
     */
    private fun RecyclerView.tap(position: Int, childId: Int = 0) {
        val item = findViewHolderForAdapterPosition(position)!!.itemView
        (if (childId == 0) item else item.findViewById(childId)).performClick()
    }

    @Test
    fun categoryGridListsTheCategorysDramasAndATapOpensOne() {
        val host = open(CsjDramaClassifyVideoFragment(), bundleOf("classifyId" to "古装", "isAll" to false))
        val list = host.findViewById<RecyclerView>(R.id.recyclerView)
        // The category 古装 holds three dramas; position 1 is the middle one.
        await { (list.adapter?.itemCount ?: 0) == 3 }
        list.tap(1)
        assertEquals("长安小医娘", openedDrama(host))
    }

    @Test
    fun searchShowsTheFoundDramasKeepsTheWordsAndATapOpensOne() {
        val host = open(CsjDramaSearchFragment())
        host.findViewById<EditText>(R.id.et_search).setText("神医")
        host.findViewById<TextView>(R.id.tv_search).performClick()
        val results = host.findViewById<RecyclerView>(R.id.rv)
        // Two dramas have 神医 in their titles.
        await { (results.adapter?.itemCount ?: 0) == 2 }
        // The search word stays on the page as a tag.
        assertEquals("神医", host.findViewById<TextView>(R.id.tv_tag).text.toString())
        results.tap(1)
        assertEquals("都市神医归来", openedDrama(host))
    }

    @Test
    fun historyListsTheWatchedDramasAndATapPlaysOneAgain() {
        watch(7002)
        watch(7001)
        val host = open(CsjDramaHistoryFragment())
        val list = host.findViewById<RecyclerView>(R.id.recyclerView)
        await { (list.adapter?.itemCount ?: 0) == 2 }
        // Position 1 is 7002, the older watch, because 7001 was watched last; the tap goes to
        // layoutInfo, not the whole row.
        list.tap(1, R.id.layoutInfo)
        assertEquals("闪婚后我被宠上天", openedDrama(host))
    }

    /** Closing the unlock dialog of a locked episode, with the config's switch off, unlocks nothing. */
    @Test
    fun closingTheUnlockDialogWithoutTheSwitchLeavesTheEpisodeLocked() {
        // the splash has loaded the config (the page's withdraw bar reads the user from it)
        AppConfigHolder(Any()).load()
        await { UserManager.getInstance().getToken().isNotEmpty() }
        // index 6 is set on the copy before it is serialized into the page's arguments.
        val locked = drama(7004).apply { index = 6 }
        open(CsjDramaDetailFragment(), bundleOf("key_drama" to JsonUtil.toJson(locked)))
        // The page shows the unlock dialog by itself for the locked episode; its close button must
        // be on screen before the click.
        await { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ivClose)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ivClose).performClick()
        // Runs whatever the close left on the main looper before the server is asked.
        shadowOf(Looper.getMainLooper()).idle()
        val detail = DPDramaDetailViewModel()
        // An empty ji_shu means the server holds no unlocked episodes of 7004 for this user.
        assertEquals(emptySet<Int>(), values(detail.dramaDetail) { detail.requestDramaDetail("7004") }[0].ji_shu)
    }
}
