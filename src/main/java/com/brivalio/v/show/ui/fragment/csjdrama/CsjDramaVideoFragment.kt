/*
 * Builds a drama home screen: a category tab strip tied to a ViewPager of category pages, a
 * recent-watch history row, and reward and level float views. Categories from the view model are
 * copied into dramaFenleiList, which both the page adapter and the tab adapter read; each refill
 * is followed by notifying both. History taps and the more button open detail or history screens
 * through the launcher registered in initView. Nine-lottery progress requests animate money and
 * exp and may show a level-upgrade popup. Ad preloading is posted 2000 ms after setup and
 * cancelled in onDestroyView.
 */
package com.brivalio.v.show.ui.fragment.csjdrama

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.HorizontalScrollView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import com.bytedance.sdk.djx.model.DJXDrama
import com.garrilix.common.bean.ActiveReportingBean
import com.garrilix.common.bean.GetUserRewardExpAndMoneyBean
import com.garrilix.common.bean.drama.DramaFenleiBean
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.brivalio.v.show.databinding.FragmentCsjdramaVideoBinding
import com.brivalio.v.show.ui.fragment.csjdrama.search.CsjDramaSearchFragment
import com.brivalio.v.show.ui.fragment.holder.ExpTipHolder
import com.brivalio.v.show.ui.fragment.holder.StartFlowHolder
import com.brivalio.v.show.ui.view.DramaHistoryRecycerView
import com.brivalio.v.show.ui.view.GoldenEggView
import com.brivalio.v.show.ui.view.JLCirclePagerTitleView
import com.brivalio.v.show.ui.view.JLWrapPagerIndicator
import com.brivalio.v.show.ui.view.LevelUpgradeAccFloatView
import com.brivalio.v.show.ui.view.WxNineLotteryAccFloatView
import com.brivalio.ad.utils.AdNewHelper
import net.lucode.hackware.magicindicator.ViewPagerHelper as IndicatorBinder
import com.brivalio.ad.utils.VideoShowUtil
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import net.lucode.hackware.magicindicator.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.EventBus
import unnamed.AppConfigHolder
import unnamed.JsonUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as NavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator as PagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView as PagerTitleView
import unnamed.ScreenUtils
import unnamed.SoundEffect
import unnamed.StatisticsManager
import unnamed.ToastUtil
import unnamed.handler

class CsjDramaVideoFragment : BaseDbFragment<CsjDramaVideoViewModel, FragmentCsjdramaVideoBinding>() {


    /**
     * It is handed dramaFenleiList in setupViewPager. The category observer notifies it after
     * refilling that list, so the observer relies on setupViewPager having run first.
     */
    lateinit var dpDaramFragmentStateAdapter: CsjDramaClassifyHomeFragmentPageAdapter
    lateinit var commonNavigator: CommonNavigator
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    private var startFlowHolder: StartFlowHolder? = null
    private val TAG = "CsjDramaVideoFragment"
    /**
     * The Runnable is kept in a field so that onDestroyView can remove this exact instance from
     * the handler.
     */
    private val initAdsRunnable = Runnable { initAdsDelayed() }

    /**
     * This list is cleared and refilled in place and never replaced. The tab adapter's getCount
     * and getTitleView and the page adapter all read it by index.
     */
    val dramaFenleiList = ArrayList<DramaFenleiBean.Fenlei>()

    override fun createObserver() {
        super.createObserver()
        // An empty list hides the history row. A null value leaves it visible without calling
        // setList, because null?.isEmpty() == true is false. A non-empty list shows the row and
        // passes it a new list built by toList.
        mViewModel.lastWatchDramas.observe(viewLifecycleOwner) { dramas ->
            val layout = mDatabind.layoutDramaHeader.historyLayout
            if (dramas?.isEmpty() == true) {
                layout?.gone()
            } else {
                layout?.visible()
            }
            dramas?.toList()?.apply {
                mDatabind.layoutDramaHeader.historyView?.setList(this)
            }
        }

        //收到剧集分类列表
        mViewModel.dramaFenleiLiveData.observe(viewLifecycleOwner) {
            // Clearing first means that a null bean or a null fenlei_list leaves zero tabs instead
            // of stale ones.
            dramaFenleiList.clear()
            it?.apply {
                fenlei_list?.apply {
                    dramaFenleiList.addAll(this)
                }
            }
            // Both are notified together so that the tab count and the page count stay equal to
            // dramaFenleiList.size.
            commonNavigator.notifyDataSetChanged()
            dpDaramFragmentStateAdapter?.notifyDataSetChanged()
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.requestDramaFenlei()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both float views place their floating content in the same container.
        mDatabind.withlevelView.setFloatViewContainer(mDatabind.floatViewContainer);
        mDatabind.wxNineLotteryView.setFloatViewContainer(mDatabind.floatViewContainer);
        setupViewPager()
        initIndicator()
        initActivityResultLauncher()
        initListeners()
        mDatabind.withlevelView.bindLifecycle(this)
        mDatabind.levelUpgradeView.observeLifecycle(this)
        mDatabind.goldenEggView.bindWithdrawLevelView(mDatabind.withlevelView)
        // 升级后刷新提现等级控件
        mDatabind.levelUpgradeView.onListener = object : LevelUpgradeAccFloatView.OnLevelUpListener {
            override fun onUpgrade(newLevel: String, nextLevel: String, nextLevelTx: String) {
                mDatabind.withlevelView.refresh()
            }
        }
        mDatabind.wxNineLotteryView.addLifecycleObserver(this)
        startFlowHolder = StartFlowHolder(this)
        startFlowHolder?.initFlow()
        ExpTipHolder(this)
        // The ecpm string is sent as tip with chasing_drama "1", so a successful reward always
        // reloads the nine-lottery progress.
        mDatabind.wxNineLotteryView.setOnRequestAddProgressListener(object : WxNineLotteryAccFloatView.OnRequestAddProgressListener {
            override fun onRequestAddProgress(ecpm: String) {
                requestRewardExpAndMoney(ecpm, "1")
            }
        })
        // After the start flow finishes, the callback can show the new-user red packet animation.
        startFlowHolder?.callback = {
            showNewUserRedMoney()
        }
        GoldenEggView.startGoldEggTimer()
        // Ad preloading waits 2000 ms after view setup. The pending call is removed when the
        // view is destroyed.
        handler.postDelayed(initAdsRunnable, 2000)
    }

    private fun setupViewPager() {
        dpDaramFragmentStateAdapter =
            CsjDramaClassifyHomeFragmentPageAdapter(this)
        dpDaramFragmentStateAdapter.let {
            it.setFenleiList(dramaFenleiList)
        }
        mDatabind.viewPager.let {
            // Keeps up to 7 category pages alive on each side of the current one, so nearby tabs
            // are not rebuilt when swiped back.
            it.offscreenPageLimit = 7
            it.adapter = dpDaramFragmentStateAdapter
        }
    }

    /**
     * 请求追剧奖励的金额和经验值
     *
     * @param chasing_drama 追剧标记，非空时刷新九宫格进度
     */
    private fun requestRewardExpAndMoney(tip: String?, chasing_drama: String?) {
        // A null tip sends no request and shows no animation.
        if (tip == null) {
            return
        }
        // A null chasing_drama is sent as an empty string.
        mViewModel.requestChasingDrama(
            tip, chasing_drama ?: "", RequestManagerFailKT({ result: GetUserRewardExpAndMoneyBean? ->
                mDatabind.withlevelView.startRewardAnim(
                    result?.money, result?.exp
                ) {
                    // 动画结束后按结果处理等级升级
                    result?.let {
                        // A null or empty exp becomes 0, otherwise it is parsed with toInt. For
                        // example, "25" gives 25, while a non-numeric string would throw
                        // NumberFormatException.
                        val exp = it.exp
                        val captured = ActiveReportingBean(
                            if (exp.isNullOrEmpty()) 0 else exp.toInt(),
                            it.level,
                            it.level_upgrade,
                            it.next_level,
                            it.next_level_tx
                        )
                        // This only shows a popup when level_upgrade is above 0, and it runs after
                        // the reward animation ends.
                        onActiveReporting(captured, "追剧奖励")
                    }
                }

                //追剧标记非空时刷新九宫格进度
                if (!TextUtils.isEmpty(chasing_drama)) {
                    mDatabind.wxNineLotteryView.reloadTaskProgress()
                }


            }, {
                // Failures with an empty errMsg are silent.
                if (it.errMsg.length > 0) {
                    ToastUtil.showToast(it.errMsg)
                }
            })
        )

    }

    /**
     * 显示新用户红包奖励
     */
    private fun showNewUserRedMoney() {
        val userParams = AppConfigHolder.config?.userData
        // money falls back to 0f. The animation plays only when isNew is 1 and money is positive.
        // For example, 1.5f is passed as "1.5" with no exp.
        val money = userParams?.new_user_red?.money ?: 0f
        if (userParams?.isNew == 1 && money > 0) {
            mDatabind.withlevelView.startRewardAnim(money.toString(), null)
        }
    }

    /**
     * Public entry point that lets callers outside this fragment redraw the withdraw-level view.
     */
    fun refreshLevelView() {
        mDatabind.withlevelView.refresh()
    }

    private fun showLevelUpgrade(level: String?, nextLevel: String?, nextLevelTx: String?) {
        // A null level is shown as an empty string, while nextLevel and nextLevelTx are passed
        // unchanged.
        mDatabind.levelUpgradeView.showLevelUp(level ?: "", nextLevel, nextLevelTx)
    }

    private fun initListeners() {
        mDatabind.layoutDramaHeader.searchView.setOnClickListener {
            //打开搜索
            BaseReplaceFragmentActivity.start(
                CsjDramaSearchFragment(), requireActivity()
            )
        }
        // A history item tap opens the detail screen for that drama, using the same path as
        // playDrama.
        mDatabind.layoutDramaHeader.historyView?.onDpdrameItemPlayListener = (
            object : DramaHistoryRecycerView.OnDramaItemPlayListener {
                override fun onDramaItemPlay(item: DJXDrama, position: Int) {
                    playDrama(item)
                }
            })
        // resultLauncher!! depends on initActivityResultLauncher, which initView calls before any
        // click can happen.
        mDatabind.layoutDramaHeader.tvMore.setOnClickListener {
            //打开历史页
            BaseReplaceFragmentActivity.startForResult(
                CsjDramaHistoryFragment(), mActivity, bundleOf(), resultLauncher!!
            )
        }
    }

    private fun onIndicatorScrollChange(
        view: HorizontalScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int
    ) {
        view?.let {
            // Only logs whether the tab strip has scrolled to its end.
            val scrollBottom = VideoShowUtil.isScrolledToEnd(it)
            Log.d(TAG, "onScrollChange() called scrollBottom =$scrollBottom")
        }

    }

    private fun initIndicator() {
        // This local shadows the field until it is assigned to this.commonNavigator below.
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : NavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): PagerTitleView {
                val simplePagerTitleView = JLCirclePagerTitleView(context)
                // The index is always below dramaFenleiList.size because getCount returns that
                // size.
                val item = dramaFenleiList[index]
                simplePagerTitleView.text = item.name
                simplePagerTitleView.normalColor = Color.parseColor("#666666")
                simplePagerTitleView.selectedColor = Color.parseColor("#FFFFFF")
                simplePagerTitleView.textSize = 16f
                // A tab tap moves the pager to that index. IndicatorBinder.bind handles the other
                // direction, moving the tabs when the pager is swiped.
                simplePagerTitleView.setOnClickListener @SoundEffect {
                    mDatabind.viewPager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getCount(): Int {
                return dramaFenleiList.size
            }

            override fun getIndicator(context: Context): PagerIndicator {
                val wrapPagerIndicator = JLWrapPagerIndicator(context)
                wrapPagerIndicator.fillColor = Color.parseColor("#FE8934")
                return wrapPagerIndicator
            }
        }
        this.commonNavigator = commonNavigator
        // The 10 dp horizontal padding is converted to pixels before it is applied.
        val padding = ScreenUtils.dp2px(requireContext(), 10f)
        this.commonNavigator.setPadding(padding, 0, padding, 0)
        mDatabind.magicIndicator.navigator = this.commonNavigator


        IndicatorBinder.bind(mDatabind.magicIndicator,mDatabind.viewPager)
        // Looks up the navigator's inner HorizontalScrollView by the library's resource id. The
        // safe calls make it a no-op when the view is not found.
        val scrollView =
            this.commonNavigator.findViewById<HorizontalScrollView>(R.id.scroll_view)
        scrollView?.isNestedScrollingEnabled = false
        scrollView?.setOnScrollChangeListener { _, scrollX, scrollY, oldScrollX, oldScrollY ->
            onIndicatorScrollChange(scrollView, scrollX, scrollY, oldScrollX, oldScrollY)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the last-watched list on every resume, so the history row updates through its
        // observer after returning from detail or history.
        mViewModel.getLastWatchLimit10()

        StatisticsManager.getInstance().onEvent(requireContext(), "juchang_show")
    }

    override fun onDestroyView() {
        // The pending preload is removed before the view is torn down, so initAdsDelayed never
        // calls requireContext after destruction.
        handler.removeCallbacks(initAdsRunnable)
        super.onDestroyView()
    }

    /**
     * 播放剧目
     */
    private fun playDrama(dpdrame: DJXDrama) {
        //打开详情前解除九宫格控件的事件订阅
        EventBus.getDefault().unregister(mDatabind.wxNineLotteryView)
        StatisticsManager.getInstance().onEvent(requireContext(),
            "juchang_list_click"
        )

        // The drama is passed as JSON under key_drama, and the launcher receives the result when
        // the detail screen closes.
        BaseReplaceFragmentActivity.startForResult(
            CsjDramaDetailFragment(), mActivity,
            bundleOf(
                "key_drama" to JsonUtil.toJson(dpdrame),
            ),
            resultLauncher!!
        )
    }

    private fun initActivityResultLauncher() {
        // registerForActivityResult must be called before the fragment is started, so it is called
        // during initView rather than at click time.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onActivityResult(result)
        }
    }

    /**
     * Results from the detail and history screens are ignored here. The history refresh comes from
     * onResume instead.
     */
    private fun onActivityResult(result: ActivityResult) {
    }

    /**
     * 处理主动上报的回调
     */
    private fun onActiveReporting(bean: ActiveReportingBean?, where: String?) {
        // A null bean does nothing. Only a positive level_upgrade triggers showLevelUpgrade with
        // the level fields taken from the bean.
        bean?.apply {
            val totalExp = exp
            val levelUpgrade = level_upgrade
            val currentLevel = level
            val nextLevelValue = next_level
            val nextLevelTxValue = next_level_tx
            if (levelUpgrade > 0) {
                showLevelUpgrade(currentLevel, nextLevelValue, nextLevelTxValue)
            }
        }
    }

    private fun initAdsDelayed() {
        // Preloads regular ads with the context and rewarded ads with the activity. Both calls
        // throw if the fragment is detached, which is why the pending call is removed in
        // onDestroyView.
        AdNewHelper.preloadAds(requireContext())
        AdNewHelper.preloadRewardAds(requireActivity())
    }

}
