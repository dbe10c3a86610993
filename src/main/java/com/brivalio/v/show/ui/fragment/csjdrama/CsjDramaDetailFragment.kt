package com.brivalio.v.show.ui.fragment.csjdrama

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.TextView
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.ActiveReportingBean
import com.garrilix.common.bean.HomePageBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.djx.DjxHelper.createDramaDetailWidget
import com.garrilix.djx.DjxHelper.obtainDramaDetailConfig
import com.garrilix.mvvm.base.BaseDbFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.FragmentDramaDetailCsjBinding
import com.brivalio.v.show.plays.dialog.DPDramaSelectedDialog
import com.brivalio.v.show.ui.dialog.DramaIaaUnlockDialog
import com.brivalio.v.show.ui.dialog.UnlockLoadingDialog
import com.brivalio.v.show.ui.view.LevelUpgradeAccFloatView
import com.brivalio.v.show.ui.view.VideoHelper
import com.brivalio.v.show.ui.view.WxNineLotteryAccFloatView
import com.brivalio.ad.utils.AdNewHelper
import com.brivalio.ad.utils.VideoShowUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DramaListenerAdapter
import unnamed.ImmersiveHelper
import unnamed.AppConfigGate
import unnamed.AdDisplayManager
import unnamed.ClickGuard
import unnamed.JsonUtil
import unnamed.LogUtil
import unnamed.OperationResult
import unnamed.ScreenUtils
import unnamed.StatisticsManager
import unnamed.ToastUtil
import unnamed.UnlockListenerAdapter

class CsjDramaDetailFragment :
    BaseDbFragment<DPDramaDetailViewModel, FragmentDramaDetailCsjBinding>() {
    companion object {
        private val TAG: String = CsjDramaDetailFragment::class.java.simpleName
        fun log(msg: String?) {
            LogUtil.d(TAG, msg.toString())
        }
    }
    private var drama: DJXDrama? = null
    private var selectedIndex = 0
    private var loadingDialog: Dialog? = null
    private var unlockPopup: BasePopupView? = null
    private var initialized = false
    private var adCallback: IDJXDramaUnlockListener.CustomAdCallback? = null
    private var pageIndex = 1
    private var paused = false
    private var videoHelper: VideoHelper? = null
    private var pageBean: HomePageBean? = null
    private var djxWidget: IDJXWidget? = null
    @SuppressLint("SetTextI18n")
    private fun showUnlockDialog(position: Int) {
        StatisticsManager.getInstance().report(AppConfig.instance, "shuajuunlockpopup_show")
        val data = mViewModel.dramaDetail.value
        // lock_num defaults to 2 while the drama detail has not loaded.
        val userSuaidNum = data?.lock_num ?: 2

        val dialogParams = DramaIaaUnlockDialog.DialogParams(
            (drama?.id ?: 0L).toString(),
            drama?.title ?: "",
            drama?.coverImage ?: "",
            position - 1,
            "",
            1,
            userSuaidNum,
            ""
        )
        // Any popup that is already showing is dismissed first, so repeated showCustomAd calls
        // never stack dialogs.
        unlockPopup?.let {
            // 如果已经在展示了则取消
            if (it.isShow) {
                unlockPopup?.dismiss()
            }
        }
        val builder = XPopup.Builder(mActivity)
        builder.maxWidth((ScreenUtils.getScreenWidth(mActivity) * 0.9f).toInt())
        unlockPopup = DramaIaaUnlockDialog(
            this@CsjDramaDetailFragment.requireActivity(),
            dialogParams
        ) { action ->
            dismiss()
            when (action) {
                0 -> {
                    // 点击关闭：看是否展示kp广告
                    if (AppConfigGate.isShowKpWhenUnlockDialogClose) {
                        // The close path continues to the same unlock step whether the splash ad
                        // succeeds or fails. The ad result never blocks it.
                        showRewardAd("剧集解锁弹窗关闭出开屏", onSuccess = {
                            unlockEpisodeIfAllowed(position)
                        }, onFail = { code, message ->
                            unlockEpisodeIfAllowed(position)
                        })
                    } else {
                        unlockEpisodeIfAllowed(position)
                    }
                }

                1 -> {
                    // 点击看视频
                    showAd(position)
                }
            }
        }
        unlockPopup?.let {
            builder.asCustom(it).show()
        }
    }
    private fun unlockEpisodeIfAllowed(playNum: Int) {
        // Closing the dialog only unlocks when the server switch is on. That unlock is free ("0"
        // ecpm), shows no toast, and is followed by an interstitial.
        if (mViewModel.isUnlockDialogCloseSwitchOn()) {
            // Only the single episode that triggered the dialog is unlocked here.
            unlockDrama("0", listOf(playNum), false)
            showCpAd(10015)
        }
    }
    private fun showCpAd(adCode: Int) {
        AdDisplayManager.showInteractionAd(
            this@CsjDramaDetailFragment.requireActivity(),
            adCode,
            {},
            {},
            { ToastUtil.showToast("加载失败") }
        )
    }
    private fun unlockDrama(
        ecmp: String?,
        tempJinShu: List<Int>,
        isToast: Boolean = true,
    ) {
        showLoading("")
        // The SDK's custom ad callback is told that the ad was shown and the reward verified
        // before the server request starts. This lets the player continue, whatever the server
        // answers.
        val rewardAdResult = DJXRewardAdResult(true)
        adCallback?.onShow(ecmp ?: "0")
        adCallback?.onRewardVerify(rewardAdResult)
        mViewModel.requestUnlockDrama(
            ecmp ?: "",
            (drama?.id ?: 0L).toString(),
            tempJinShu.joinToString(","),
            {
                dismissLoading()
                // 写入缓存数据
                pageBean?.ji_shu?.addAll(tempJinShu)
                if (isToast) {
                    ToastHelper.show("成功解锁${pageBean?.lock_num}集剧情!")
                }
            },
            {
                dismissLoading()
                ToastHelper.show("解锁失败")
            }
        )
    }
    private fun initDramaWidgetOnce() {
        // The widget is created at most once, although dramaDetail may emit again after a refresh
        // and the SDK init event may arrive as well.
        if (initialized) return
        setupDramaWidget()
        initialized = true
    }
    private fun loadDramaState() {
        mViewModel.requestDramaDetail((drama?.id ?: 0L).toString())
    }
    private val unlockListener: UnlockListenerAdapter = object : UnlockListenerAdapter() {
        /**
         * 解锁流程开始：以广告方式确认解锁
         */
        override fun unlockFlowStart(
            drama: DJXDrama, callback: IDJXDramaUnlockListener.UnlockCallback, map: Map<String, Any>?
        ) {
            super.unlockFlowStart(drama, callback, map)
            // Unlock is always confirmed by ad, for pageBean.lock_num episodes. It falls back to 2
            // when the detail has not loaded, matching the default used by the unlock dialog.
            callback.onConfirm(
                DJXDramaUnlockInfo(
                    drama.id, pageBean?.lock_num ?: 2, DJXDramaUnlockMethod.METHOD_AD
                )
            )
        }
        override fun unlockFlowEnd(
            drama: DJXDrama,
            errCode: IDJXDramaUnlockListener.UnlockErrorStatus?,
            map: Map<String, Any>?
        ) {
            super.unlockFlowEnd(drama, errCode, map)
        }
        override fun showCustomAd(
            drama: DJXDrama,
            callback: IDJXDramaUnlockListener.CustomAdCallback
        ) {
            super.showCustomAd(drama, callback)
            // The callback is kept so that showAd, unlockDrama and the close path can report the
            // ad result to the SDK later. Only the most recent request's callback is kept.
            adCallback = callback
            showUnlockDialog(drama.index)
        }
    }
    private val pageChangeListener = object : DramaListenerAdapter() {
        /**
         * 短剧 剧集切换监听
         */
        override fun onDJXPageChange(position: Int, script: Map<String?, Any?>?) {
            super.onDJXPageChange(position, script)
            // The shared drama object is updated in place, so the title bar, the episode text and
            // later unlock requests all follow the episode now on screen.
            drama?.apply {
                // These casts assume the SDK script map always holds these keys with exactly these
                // types. A missing key or another numeric type throws here.
                id = (script?.get("drama_id") as Long)
                title = (script?.get("title") as String)
                coverImage = (script?.get("cover_image") as String)
                status = (script?.get("status") as Int)
                index = (script?.get("index") as Int)
            }
            mDatabind.episodeText.text = "第${drama?.index ?: 0}集"
            mViewModel.saveOrUpdateOneDrama(drama)
            updateTitleInfo()
        }

        /**
         * 短剧 视频继续播放监听
         */
        override fun onDJXVideoContinue(video: Map<String?, Any?>?) {
            super.onDJXVideoContinue(video)
            paused = false
            videoHelper?.updatePlayState(1)
        }

        /**
         * 短剧 视频暂停播放监听
         */
        override fun onDJXVideoPause(video: Map<String?, Any?>?) {
            super.onDJXVideoPause(video)
            paused = true
            videoHelper?.updatePlayState(0)
            log("onDPVideoPause:$video")
        }

        /**
         * 短剧 剧集播放监听
         */
        override fun onDJXVideoPlay(video: Map<String?, Any?>?) {
            super.onDJXVideoPlay(video)
            // The episode request is made only when the SDK provides a non-empty video map. The
            // play state is updated in either case.
            if (video != null && video.isEmpty().not()) {
                val dramaId = video["drama_id"].toString()
                val index = video["index"].toString()
                mViewModel.requestDramaEpisode(dramaId, index)
            }
            paused = false
            videoHelper?.updatePlayState(1)
            log("onDPVideoPlay:$video")
        }
    }
    @SuppressLint("SetTextI18n")
    private fun updateTitleInfo() {
        with(mDatabind.bottomBinding) {
            drama?.scriptName = ""
            titleText.text = drama?.title ?: ""
            infoText.text =
                "第${drama?.index ?: 0}集 | 共${drama?.total ?: 0}集 ${if (drama?.status == 0) "已完结" else "未完结"}"
        }
    }
    @SuppressLint("SetTextI18n")
    private fun setupDramaWidget() {
        updateTitleInfo()
        val config = obtainDramaDetailConfig(pageBean?.duanju_mianfei_num ?: 0, unlockListener, pageChangeListener)
        config.setBottomOffset(42)
        config.setScriptTipsTopMargin(5)
        val widget = createDramaDetailWidget(drama?.id ?: 0L, drama?.index ?: 0, config)
        djxWidget = widget
        if (widget != null) {
            // The widget is created and stored even if the fragment has detached meanwhile. It is
            // just not attached, and onDestroy still destroys it.
            if (isAdded.not()) return
            childFragmentManager.beginTransaction().apply {
                replace(R.id.fl_container, widget.fragment)
                // Committing now, with state loss allowed, places the player synchronously, even
                // when the fragment's state was already saved.
                commitNowAllowingStateLoss()
            }
        }
    }
    inner class EpisodeSelector {
        private var dialog: DPDramaSelectedDialog? = null
        fun refreshCurrentEpisode() {
            showUnlockDialog(drama?.index ?: 0)
        }
        fun showEpisodeSelector() {
            dialog = DPDramaSelectedDialog().apply {
                setDrama(drama ?: DJXDrama(), pageBean?.ji_shu ?: emptySet(), pageIndex)
                setOnEpisodeSelectListener(object : DPDramaSelectedDialog.OnEpisodeSelectListener {
                    override fun onEpisodeSelected(num: Int) {
                        Log.d(TAG, "onDPDrameClickListener() called with: num = $num")
                        this@EpisodeSelector.dialog?.dismissAllowingStateLoss()
                        selectedIndex = num
                        djxWidget?.setCurrentDramaIndex(num)
                    }
                })
            }
            // A dialog is created on every call, so isAdded is normally false and show() is used.
            if (dialog?.isAdded == false) {
                dialog?.show(childFragmentManager, "DPDramaSelectedDialog")
            } else {
                childFragmentManager.beginTransaction().let {
                    replaceFragment(dialog!!)
                    it.commitNowAllowingStateLoss()
                }
            }
        }
        fun finishActivity() {
            requireActivity().finish()
        }
    }
    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        // 数据观察者
        mViewModel.apply {
            taskAdNum.observe(this@CsjDramaDetailFragment) {
                showContentState()
            }
            dramaDetail.observe(this@CsjDramaDetailFragment) { data ->
                if (isFragmentDestroy()) return@observe
                mDatabind.stateLayout.showContent()
                pageBean = data
                checkSdkAndInit()
            }
            errorMessage.observe(this@CsjDramaDetailFragment) { errorMsg ->
                mDatabind.stateLayout.showError(errorMsg)
            }
        }
    }
    override fun dismissLoading() {
        loadingDialog?.dismiss()
    }
    override fun initData() {
        mDatabind.apply {
            click = EpisodeSelector()
            viewModel = mViewModel
            stateLayout.apply {
                setRetryIds(R.id.video_show_error)
                onRefresh {
                    loadDramaState()
                }
                onError { data ->
                    view?.findViewById<TextView>(R.id.msg)?.text = data as String
                }
                showLoading()
            }
        }
    }
    override fun initView(savedInstanceState: Bundle?) {
        ImmersiveHelper.setup(activity)
        drama = JsonUtil.fromJson<DJXDrama>(
            arguments?.getSerializable("key_drama") as? String, DJXDrama::class.java
        )
        (drama?.index ?: 0)
        mDatabind.goldenEggView.bindWithdrawLevelView(mDatabind.jLWithdrawLevelView)
        mDatabind.jLWithdrawLevelView.bindLifecycle(this)
        // 升级浮层：绑定生命周期
        mDatabind.levelUpgradeView.observeLifecycle(this)
        // 升级回调：刷新提现等级卡
        mDatabind.levelUpgradeView.setOnListener(object: LevelUpgradeAccFloatView.OnLevelUpListener {
            override fun onUpgrade(
                newLevel: String, nextLevel: String, nextLevelTx: String
            ) {
                mDatabind.jLWithdrawLevelView.refresh()
            }
        })
        // 转盘：绑定生命周期
        mDatabind.wxNineLotteryView.addLifecycleObserver(this)
        // 转盘：事件回调
        mDatabind.wxNineLotteryView.setOnRequestAddProgressListener(object : WxNineLotteryAccFloatView.OnRequestAddProgressListener {
            override fun onRequestAddProgress(ecpm: String) {
                requestGetUserRewardExpAndMoney(
                    ecpm, "1"
                )
            }
        })
    }
    private fun checkSdkAndInit() {
        // If the SDK has already started, the widget is built now. Otherwise this fragment waits
        // for the init result over EventBus. Registration is checked first because this runs on
        // every dramaDetail emission.
        if (DJXSdk.isStartSuccess()) {
            initDramaWidgetOnce()
            return
        }
        val eventBus = EventBus.getDefault()
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDPInitEvent(event: OperationResult) {
        // A failed init leaves the page without a widget. initialized stays false, so a later
        // success event can still build it.
        if (event.isSuccess) {
            initDramaWidgetOnce()
        }
    }
    override fun showLoading(message: String) {
        // Dismissing first means the show call below always runs, which brings the dialog back to
        // the front.
        dismissLoading()
        // A single loading dialog instance is reused. It cannot be cancelled, so only
        // dismissLoading closes it.
        loadingDialog = loadingDialog ?: UnlockLoadingDialog(requireContext()).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        if (loadingDialog?.isShowing == true) {
            return
        }
        loadingDialog?.show()
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The SDK fragment is a child of this one, so visibility and lifecycle changes are
        // forwarded to it by hand.
        djxWidget?.fragment?.onHiddenChanged(hidden)
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        djxWidget?.fragment?.setUserVisibleHint(isVisibleToUser)
    }
    override fun onResume() {
        super.onResume()
        log("onResume")
        StatisticsManager.getInstance().trackView(null, "jujibofang_view")
        // The screen is kept on only while this page is resumed. onPause clears the flag again.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        djxWidget?.fragment?.onResume()
        videoHelper?.apply {
            resume(mActivity)
        }
    }

    override fun onPause() {
        super.onPause()
        log("onPause")
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        StatisticsManager.getInstance().trackViewEnd(null, "jujibofang_view")
        djxWidget?.fragment?.onPause()
        videoHelper?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The widget is destroyed before unregistering, and unregistering only happens if
        // checkSdkAndInit registered this fragment.
        djxWidget?.destroy()
        videoHelper?.release()
        val eventBus = EventBus.getDefault()
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
    }
    /**
     * 请求用户奖励的经验和金币，并展示奖励动画
     */
    private fun requestGetUserRewardExpAndMoney(
        ecmp: String?, chasingDrama: String = "",
    ) {
        // Calls within 800 ms of the previous one under this key are dropped, so a burst of ad
        // results grants the reward only once.
        if (!ClickGuard.check("requestGetUserRewardExpAndMoney", 800)) return
        // No ecpm means no reward request.
        if (ecmp == null) return
        mViewModel.requestRewardForEcpm(
            ecmp,
            chasingDrama,
            RequestManagerFailKT(
                { rewardData ->
                    mDatabind.jLWithdrawLevelView.startRewardAnim(
                        rewardData?.money,
                        rewardData?.exp
                    ) {
                        // The animation still runs with null values, but the level-up check is
                        // skipped when there is no reward data.
                        if (rewardData == null) return@startRewardAnim
                        val data = ActiveReportingBean(
                            if (rewardData.exp.isNullOrEmpty()) 0 else rewardData.exp.toInt(),
                            rewardData.level,
                            rewardData.level_upgrade,
                            rewardData.next_level,
                            rewardData.next_level_tx
                        )
                        showLevelReward(data, "追剧奖励")
                    }
                    // Only the lottery view's chasing requests (chasingDrama "1") reload the
                    // lottery task progress.
                    if (!chasingDrama.isNullOrEmpty()) {
                        mDatabind.wxNineLotteryView.reloadTaskProgress()
                    }
                },
                {
                    if (it.errMsg.isNotEmpty()) {
                        ToastUtil.showToast(it.errMsg)
                    }
                }
            )
        )
    }
    private fun showRewardAd(
        from: String,
        onSuccess: ((ecpm: String?) -> Unit)?,
        onFail: ((code: Int, message: String) -> Unit)?,
    ) {
        AdNewHelper.showSplashAd(
            requireActivity(), from, object : AdNewHelper.AdCallback {
                override fun onShow(showEcpm: String?) {}

                override fun onSuccess(ecpm: String?) {
                    onSuccess?.invoke(ecpm)
                }

                override fun onFail(code: Int, message: String) {
                    onFail?.invoke(code, message)
                }
            })
    }
    private fun showLevelReward(
        data: ActiveReportingBean?,
        s: String?
    ) {
        data?.apply {
            val exp = data.exp
            val levelUpgrade = data.level_upgrade
            val level = data.level
            val nextLevel = this.next_level
            val nextLevelTx = this.next_level_tx
            // The upgrade float is shown only when the server reports a level change above zero.
            if (levelUpgrade > 0) {
                showLevelUpgradeFloat(level, nextLevel, nextLevelTx)
            }
        }

    }
    private fun showLevelUpgradeFloat(newLevel: String?, nextLevel: String?, nextTx: String?) {
        mDatabind.levelUpgradeView.showLevelUp(
            newLevel, nextLevel, nextTx
        )
    }
    private fun showContentState() {
        mDatabind.wxNineLotteryView.reloadTaskProgress()
        mDatabind.levelUpgradeView.reloadTaskProgress()

    }
    private fun showAd(playNum: Int) {
        AdNewHelper.showRewardAdWithFallback(
            requireActivity(),
            "短剧解锁弹窗",
            callback = object : AdNewHelper.AdCallback {
                override fun onSuccess(ecpm: String?) {
                    adCallback?.onShow(ecpm ?: "0")
                    // After the reward ad succeeds, a gate can add a splash ad. The unlock then
                    // happens only if that splash ad succeeds too.
                    if (AppConfigGate.isShowKpWhenUnlockDialog) {
                        showRewardAd("短剧解锁弹窗", onSuccess = {
                            startUnlock(ecpm)
                        }, onFail = { code, message ->
                            ToastUtil.showToast("解锁失败")
                        })
                    } else {
                        startUnlock(ecpm)
                    }
                }

                override fun onFail(code: Int, message: String) {
                    ToastUtil.showToast("解锁失败")
                }
                override fun onShow(id: String?) {
                    // A splash ad is preloaded as soon as the reward ad shows, so the optional
                    // splash that follows is ready.
                    AdNewHelper.preloadSplashAd(requireContext())
                }
            }
        )
    }
    private fun startUnlock(ecpm: String?) {
        showLoading("正在解锁...")
        // Ad counters and user info are refreshed first. The episode list is built only after user
        // info returns, from the latest dramaDetail.
        mViewModel.requestUserTaskAdNum()
        mViewModel.requestUserInfo(RequestManagerFailKT(
            {
                VideoShowUtil.incrementClickCount()
                requestGetUserRewardExpAndMoney(ecpm)
                // If the detail has not loaded, nothing is unlocked, and the loading dialog is
                // left to a later dismiss.
                val data = mViewModel.dramaDetail.value ?: return@RequestManagerFailKT
                val unlockEpisodes = ArrayList<Int>()
                unlockEpisodes.add(drama?.index ?: 1)
                var episodeIndex = drama?.index ?: 1
                // 从当前集往后找未解锁的集数，到末集后从第1集继续
                for (i in 0 until data.lock_num - 1) {
                    while (true) {
                        // A total of 0 (no drama) makes every step wrap to 1, so the search only
                        // moves through episode 1 and upward.
                        episodeIndex = if (episodeIndex >= (drama?.total
                                ?: 0)
                        ) 1 else episodeIndex + 1
                        if (data.ji_shu.indexOf(episodeIndex) == -1) {
                            break
                        }
                    }
                    unlockEpisodes.add(episodeIndex)
                }
                unlockDrama(
                    ecpm, unlockEpisodes
                )
            },
            {
                ToastUtil.showToast("解锁失败")
                dismissLoading()
            }
        ))
    }
}
