/*
 * Hosts a bottom sheet with two withdrawal tabs, "红包提现" and "金元宝提现", each page a
 * RedPaperDialogFragment built with its own argument, paged by a ViewPager2 and labelled by a
 * MagicIndicator. onCreate fills the title and fragment lists in matching order, attaches them to
 * the pager and indicator, then opens the page given by type. onShow raises an app-wide flag each
 * time the sheet appears.
 */
package com.brivalio.v.show.ui.dialog

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.garrilix.common.app.getAppViewModel
import com.garrilix.mvvm.ext.bindViewPager2
import com.garrilix.mvvm.ext.initFragmentAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.ui.fragment.RedPaperDialogFragment
import net.lucode.hackware.magicindicator.MagicIndicator

class WithDrawDialog(
    context: Context,
    private val type: Int,
    private val callback: () -> Unit,
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_with_draw
    }

    override fun onCreate() {
        super.onCreate()
        titles.add("红包提现")
        titles.add("金元宝提现")
        fragments.add(
            RedPaperDialogFragment.newInstance(1)
        )
        fragments.add(
            RedPaperDialogFragment.newInstance(2)
        )
        val vpNewsList = findViewById<ViewPager2>(R.id.vpNews)
        val magicIndicatorNews = findViewById<MagicIndicator>(R.id.magicIndicator)
        // The cast means the dialog must be built with a FragmentActivity context, or this line
        // throws ClassCastException.
        vpNewsList.initFragmentAdapter(context as FragmentActivity, fragments)
        magicIndicatorNews.bindViewPager2(vpNewsList, titles, true, 1) {
        }
        // 设置初始 Tab
        vpNewsList.setCurrentItem(type, false)
    }
    override fun onShow() {
        super.onShow()
        getAppViewModel().withdrawDialogShown.value = true
    }


    override fun getMaxHeight(): Int {
        return 1600
    }

    /**
     * Filled only in onCreate; titles and fragments must keep the same length and order because
     * the indicator labels pages by position.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
}
