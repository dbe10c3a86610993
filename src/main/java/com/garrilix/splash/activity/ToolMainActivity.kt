/*
 * Hosts the main tabbed screen. Tabs built from the app config fill both a pager and a bottom
 * navigation bar, and the bar's selection listener moves the pager. Other screens pick a tab
 * through two shared LiveData values. Their observer sets the bar's selected item, so the change
 * goes through the same listener. Between initView and onDestroy the activity listens on EventBus
 * for the first-dispatch event that starts the home page's popup chain, and it turns the back key
 * into an exit confirmation.
 */
package com.garrilix.splash.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.navigation.NavigationBarView
import com.garrilix.common.bean.TabData
import com.garrilix.common.app.appData
import com.garrilix.common.app.appViewModel
import com.garrilix.common.event.FirstDispatchEvent
import com.garrilix.mvvm.base.BaseDbActivity
import com.garrilix.mvvm.ext.bindTabIds
import com.garrilix.splash.databinding.ActivityToolMainBinding
import com.garrilix.splash.dialog.NewUserRedPacketDialog
import com.garrilix.splash.ext.setupFragmentPager
import com.garrilix.splash.viewmodel.MainViewModel
import com.brivalio.v.show.ui.dialog.ExitToRetainDialog
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityStack
import unnamed.AppConfigHolder
import unnamed.ImmersiveHelper
import unnamed.KeyValueStore
import unnamed.TabDataMapper

@Route(path = "/library_mvvm/ToolMainActivity")
class ToolMainActivity : BaseDbActivity<MainViewModel, ActivityToolMainBinding>(), NavigationBarView.OnItemSelectedListener {

    /**
     * Order of the last bar item the listener accepted. Items are added with order equal to their
     * index, so this is also the tab's index in tabList.
     */
    private var selectedPosition = 0
    private var tabList: List<TabData> = emptyList()

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setViewModel(mViewModel)
        ImmersiveHelper.applyImmersive(this)
        // A null tint list lets the bar draw each icon in its own colors instead of tinting it.
        mDatabind.bottomNav.itemIconTintList = null

        // A null tab_list yields no tabs. Then neither pager nor bar is set up, and the
        // tab-request observers are never attached.
        tabList = TabDataMapper.toTabDataList(AppConfigHolder.config.tab_list ?: emptyList())
        if (tabList.isNotEmpty()) {
            // Tabs whose content is null get no page, so the pager can hold fewer pages than the
            // bar has items; onNavigationItemSelected checks for that.
            mDatabind.viewPager.setupFragmentPager(
                this,
                tabList.mapNotNull { it.content },
            )
            val nav = mDatabind.bottomNav
            nav.itemIconTintList = null
            tabList.forEachIndexed { index, item ->
                val menuItem = nav.menu.add(Menu.NONE, item.id, index, item.title)
                // An icon value of -1 leaves the item without an icon.
                if (item.icon != -1) {
                    menuItem.icon = nav.context.getDrawable(item.icon)
                }
            }
            nav.setOnItemSelectedListener(this)
            nav.bindTabIds(tabList.map { it.id })
            // A screen's request for a tab (its index; clock-in's 0: on to the videos) selects it, pager and bar.
            val selectTab = Observer<Int> { nav.selectedItemId = nav.menu.getItem(it).itemId }
            appViewModel.tabIndex.observe(this, selectTab)
            appViewModel.clockInLiveData.observe(this, selectTab)
        }
        // Registered even when there are no tabs, so onFirstDispatch can still run; onDestroy
        // unregisters before calling super.onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** The home page's first popup step: the new-user red packet, over the screen on top; with none (no money
     * text, or paid since the config came: KEY_NEW_USER_RED), the page's next step (4) at once, since the dialog
     * would pause the page and close by itself. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFirstDispatch(event: FirstDispatchEvent) {
        val userData = AppConfigHolder.config.userData ?: return
        if (userData.money_text.isEmpty() || KeyValueStore.getBool("KEY_NEW_USER_RED")) {
            appData().redPacketState.value = 4
            return
        }
        val host = ActivityStack.getInstance().topActivity ?: return
        XPopup.Builder(host).asCustom(NewUserRedPacketDialog(host, userData)).show()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed here. The activity finishes only through the dialog's confirm callback,
        // and returning true keeps the default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            ExitToRetainDialog(this@ToolMainActivity, "确定退出当前APP吗？") {
                finish()
            }.show()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    @SuppressLint("ResourceAsColor")
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        selectedPosition = item.order
        // With no adapter the count is zero, which rejects every item.
        val pagerCount = mDatabind.viewPager.adapter?.itemCount ?: 0
        // Example: with four tabs, one of them without content, there are three pages. An item of
        // order 3 fails this check, and returning false keeps the bar from marking it selected.
        if (selectedPosition in 0 until pagerCount) {
            mDatabind.viewPager.setCurrentItem(selectedPosition, false)
            return true
        }
        return false
    }
}
