/*
 * Shows a wallet withdrawal dialog that lists amount options in a two-column grid, along with the
 * user's balance and level progress, and runs the withdraw flow. Data comes in through
 * WithdrawViewModel LiveData. The withdrawPageLiveData observer fills the grid and picks a
 * selectable item, and that observer and item taps keep the view model's moneyBean, the adapter's
 * isSelect flags and selectedIndex in step. A withdraw tap checks the balance, then the level or
 * experience, and only then shows a rewarded ad before requestWithdraw posts the item's tixian
 * data. Results from the web page launcher and from withdrawResultData both call requestUserInfo,
 * which refreshes the page.
 */
package com.brivalio.v.show.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.common.withdraw.dialog.BaseWithdrawDialogFragment
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.MoneyBean
import com.garrilix.common.widget.GridSpacingItemDecoration as GridSpacingItemNewDecoration
import com.garrilix.common.dialog.ADTransitionDialog
import com.garrilix.mvvm.ext.setupRecyclerView
import com.lxj.xpopup.XPopup
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.WithdrawItemAdapter
import com.brivalio.v.show.databinding.FragmentWithdrawBinding
import com.brivalio.v.show.ui.dialog.WithdrawFailDialog
import com.brivalio.v.show.ui.dialog.WithdrawUnLoginDialog
import com.brivalio.v.show.viewmodel.WithdrawViewModel
import com.brivalio.v.show.web.WebViewWithdrawActivity
import com.brivalio.ad.utils.AdNewHelper
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.AppConfigGate
import unnamed.JsonUtil
import com.chad.library.adapter.base.listener.OnItemClickListener
import unnamed.CommonUtils
import unnamed.SingleClick
import unnamed.StatisticsManager
import unnamed.ClickGuard as ThrottleUtils

/**
 * 描述：我的钱包提现弹窗
 */
class WithdrawFragment : BaseWithdrawDialogFragment<WithdrawViewModel, FragmentWithdrawBinding>() {


    companion object {

        private var TAG = "WithdrawFragment"

        @JvmStatic
        fun newInstance(): WithdrawFragment {
            // newInstance creates the fragment only on the first call and returns that same object
            // afterwards, so fields such as selectedIndex outlive a dismissal unless they are
            // reset, which dismissWithResult does.
            if (instance == null) instance = WithdrawFragment()
            return instance!!
        }

        private var instance: WithdrawFragment? = null
    }

    private val withdrawAdapter: WithdrawItemAdapter by lazy { WithdrawItemAdapter() }
    private lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * Index into the adapter data of the chosen amount; it is kept across page refreshes so the
     * same option stays selected, and reset to 0 on dismiss.
     */
    private var selectedIndex = 0
    /**
     * Built once in initAnimations and replayed on the result overlay each time redAndExpLiveData
     * emits.
     */
    private var animationSet: AnimationSet? = null

    /**
     * 返回布局id
     */
    override fun layoutId(): Int {
        return R.layout.fragment_withdraw
    }

    override fun initData() {
        super.initData()
        // Loads the page; the response arrives through withdrawPageLiveData.
        mViewModel.requestUserInfo()
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.withdrawPageLiveData.observe(this) {
            // Clearing first means an empty or null moneyList leaves the grid empty instead of
            // showing the previous options.
            withdrawAdapter.data.clear()
            if (!it.moneyList.isNullOrEmpty()) {

                // getOrNull guards a selectedIndex left over from an earlier, longer list: with
                // index 3 and a two-item list, bean is null and the loop below picks the first
                // item whose status is not 1.
                val bean = it.moneyList?.getOrNull(selectedIndex)
                // 当前选中项可提现则直接选中，否则选中第一个可提现的选项
                if (bean != null && (bean.status == null || bean.status != 1)) {
                    bean?.isSelect = true
                    mViewModel.moneyBean = bean
                } else {
                    // The list is known to be non-empty here, so the bound is simply its size. If
                    // every item has status 1, nothing is selected and moneyBean keeps its
                    // previous value.
                    for (i in 0 until it.moneyList.isNullOrEmpty().let { emptyFlag -> if (!emptyFlag) it.moneyList!!.size else 0 }) {
                        val status = it.moneyList!![i].status
                        // 如果当前状态不是不可提现 则选中当前选项
                        if (status == null || status != 1) {
                            selectedIndex = i
                            it.moneyList!![i].isSelect = true
                            mViewModel.moneyBean = it.moneyList!![i]
                            break
                        }
                    }
                }
                // setList runs after the isSelect flag is set, so the adapter draws the selection
                // on first bind.
                withdrawAdapter.setList(it.moneyList)
            }
            mDatabind.tvUserMoney.text = it.userMoney.toString()
            // Shows the remaining experience when it is positive, otherwise the full upgrade
            // amount: upgradeExp 100 with userExp 30 shows 70, userExp 0 shows 100, and userExp
            // 120 gives -20 and falls back to 100.
            val userExp =
                if (it.userExp != 0 && (it.upgradeExp - it.userExp) > 0) (it.upgradeExp - it.userExp) else it.upgradeExp
            val htmlText =
                "<font color=\"#2B2B2B\">到达等级提现,升级还需</font><font color=\"#E20000\">$userExp</font><font color=\"#2B2B2B\">经验值</font>"
            mDatabind.levelDiffTv.text = Html.fromHtml(htmlText)
            mDatabind.tvActTips.text = it.actTips
        }

        mViewModel.redAndExpLiveData.observe(this) {
            // The experience label follows the same config gate as the level hint in initView.
            if (!AppConfigGate.isShowLevelOnHome()) {
                mDatabind.resultLayout.tvExpNum.gone()
                mDatabind.resultLayout.ivLightning.gone()
            } else {
                mDatabind.resultLayout.tvExpNum.visible()
                mDatabind.resultLayout.ivLightning.visible()
            }
            mDatabind.resultLayout.tvMoney.text = it.money.toString() + "元"
            mDatabind.resultLayout.tvExpNum.text = it.exp.toString() + "经验"
            // The animation starts before the view is made visible; the listener in initAnimations
            // hides the view again at the end, so each emission shows the overlay once.
            mDatabind.resultLayout.resultView.startAnimation(animationSet)
            mDatabind.resultLayout.resultView.visibility = View.VISIBLE
        }

        mViewModel.ecpmLiveData.observe(this) {
            // The ecpm of each finished speed-up video is submitted right away, with no extra
            // check in this fragment.
            mViewModel.requestRedAndExpData(it)
        }

        // A true value opens the login dialog with type 1; false does nothing.
        mViewModel.needVerifyLiveData.observe(this) {
            if (it) {
                showUnLoginDialog(1)
            }
        }

        mViewModel.withdrawResultData.observe(this) {
            // 提现后刷新页面数据
            mViewModel.requestUserInfo()
        }
    }

    override fun dismissWithResult(result: Any?) {
        super.dismissWithResult(result)
        // newInstance reuses this instance, so the selection goes back to the first option for the
        // next showing.
        selectedIndex = 0
        Log.e("devuser", "onDismiss----")
    }

    override fun onDetach() {
        super.onDetach()
        mDatabind.ivAnim.clearAnimation()
        // Clears view model state when the fragment leaves its host.
        mViewModel.clear()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mDatabind.click = ClickHandler()
        setupRecycler()
        initAnimations()
        // The Activity Result API requires registering before the fragment is started, so this
        // belongs in setup code and not in a click handler. On return from the web page the user
        // info is reloaded, whatever the result code.
        launcher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                mViewModel.requestUserInfo()
            }
        // Reports a show event each time the view is initialised.
        StatisticsManager.getInstance()
            .report(AppConfig.context, "mywallet_popup_jiasu_show")

        if (AppConfigGate.isShowLevelOnHome()) {
            mDatabind.levelDiffTv.visible()
            mDatabind.levelDiffBgIv.visible()
        } else {
            mDatabind.levelDiffTv.gone()
            mDatabind.levelDiffBgIv.gone()
        }
    }

    private fun setupRecycler() {
        val gridLayoutManager = GridLayoutManager(context, 2)
        mDatabind.recycler.run {
            setupRecyclerView(gridLayoutManager, withdrawAdapter, false)
            addItemDecoration(GridSpacingItemNewDecoration(2,
                CommonUtils.dp2px(requireActivity(), 8f), CommonUtils.dp2px(requireActivity(), 10f), false))
        }
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The last item spans both columns; with five items, position 4 takes a full row
                // and positions 0 to 3 form two rows of two.
                return if (position == withdrawAdapter.data.size - 1) 2 else 1
            }
        }

        withdrawAdapter.run {
            setOnItemClickListener(object : OnItemClickListener {
                @SingleClick
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    val item = withdrawAdapter.data[position]
                    if (item.status == null || item.status != 1) {  // 只有可提现时才允许选择
                        selectedIndex = position
                        mViewModel.moneyBean = item

                        // Clears every flag and then sets one, so only a single item is marked,
                        // and redraws the whole grid.
                        withdrawAdapter.data.forEach { it.isSelect = false }
                        item.isSelect = true
                        withdrawAdapter.notifyDataSetChanged()

                        // An all-money option opens the withdraw detail page as soon as it is
                        // selected, subject to ThrottleUtils. An empty URL is passed if the page
                        // data has not loaded yet.
                        if (item.isAllMoney && ThrottleUtils.isClickAllowed()) {
                            WebViewWithdrawActivity.startForResult(
                                context,
                                mViewModel.withdrawPageLiveData.value?.withdrawDetailUrl ?: "",
                                "",
                                false,
                                launcher
                            )
                        }
                    }
                }
            })
        }

    }

    private fun initAnimations() {
        val slideInAnimation =
            AnimationUtils.loadAnimation(activity, R.anim.anim_speed_up_in)

        val slideOutAnimation =
            AnimationUtils.loadAnimation(activity, R.anim.anim_speed_up_out)

        // AnimationSet(true) makes both child animations share the set's interpolator; the
        // listener fires on the set's end, not on each child's.
        animationSet = AnimationSet(true).apply {
            addAnimation(slideInAnimation)
            addAnimation(slideOutAnimation)
        }
        animationSet?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // Hides the result overlay when the set ends, undoing the VISIBLE set in the
                // redAndExpLiveData observer.
                mDatabind.resultLayout.resultView.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    /**
     * 弹窗点击事件
     */
    inner class ClickHandler {

        fun onWithdrawClick() {
            // selectedIndex should be a valid index into the adapter data. An empty list or a stale
            // index gives null here, and the tap is then ignored.
            val selectedWithdrawItem = withdrawAdapter.data.getOrNull(selectedIndex)
            val viewModelValue = mViewModel.withdrawPageLiveData.value

            if (ThrottleUtils.isClickAllowed() && viewModelValue != null && selectedWithdrawItem != null) {
                StatisticsManager.getInstance()
                    .report(AppConfig.context, "mywallet_popup_click")

                // All-money options skip the local balance and level checks and go to the web
                // page; its result reloads user info through the launcher.
                if (selectedWithdrawItem.isAllMoney) {
                    WebViewWithdrawActivity.startForResult(
                        context,
                        mViewModel.withdrawPageLiveData.value?.withdrawDetailUrl ?: "",
                        "",
                        false,
                        launcher
                    )
                } else {
                    // The balance is checked first. The gap shows no decimals when it is whole and
                    // two decimals otherwise: money 10 and userMoney 3 give 7.0, shown as 7; money
                    // 10 and userMoney 3.5 give 6.5, shown as 6.50. A null item money counts as 0.
                    if (viewModelValue.userMoney?.toFloat()!! < (selectedWithdrawItem.money?.toFloat() ?: 0f)
                    ) {
                        var spaceMoney =
                            (selectedWithdrawItem.money?.toFloat()
                                ?: 0f) - (viewModelValue.userMoney?.toFloat()!!)
                        if (spaceMoney.toString().endsWith(".0")) {
                            showWithdrawFailDialog(
                                0,
                                "${selectedWithdrawItem.money}",
                                "还差${String.format("%.0f", spaceMoney)}元"
                            )
                        } else {
                            showWithdrawFailDialog(
                                0,
                                "${selectedWithdrawItem.money}",
                                "还差${String.format("%.2f", spaceMoney)}元"
                            )
                        }
                        // Returning here means a short balance never reaches the level check or
                        // the ad.
                        return
                    }

                    // A positive txTipsVal is a remaining gap that blocks the withdrawal; a null
                    // or zero value lets it go ahead through the ad.
                    if ((selectedWithdrawItem.txTipsVal ?: 0) > 0) {    //txTipsType=3表示校验经验值，否则校验等级
                        // Dialog type 2 shows the gap in levels and type 1 shows it in experience
                        // points, matching the type codes of showWithdrawFailDialog.
                        if (selectedWithdrawItem.txTipsType == null || selectedWithdrawItem.txTipsType != 3) {
                            showWithdrawFailDialog(
                                2,
                                "${selectedWithdrawItem.money}",
                                "还差${selectedWithdrawItem.txTipsVal}级"
                            )
                        } else {
                            showWithdrawFailDialog(
                                1,
                                "${selectedWithdrawItem.money}",
                                "还差${selectedWithdrawItem.txTipsVal}经验值"
                            )
                        }
                    } else {
                        showAdThenWithdraw(selectedWithdrawItem)
                    }
                }
            }
        }

        fun onCloseClick() {
            // Goes through dismissWithResult, so selectedIndex is reset.
            dismissWithResult()
        }

        fun onDetailClick() {
            if (!ThrottleUtils.isClickAllowed()) return
            // Opens the money detail page without the result launcher, so returning from it does
            // not reload user info.
            WebViewWithdrawActivity.start(
                context,
                mViewModel.withdrawPageLiveData.value?.moneyDetailUrl ?: "",
                "",
                false
            )
        }
    }

    /**
     * 提现接口请求list中的数据
     * @param selectMoneyBean MoneyBean
     */
    fun requestWithdraw(selectMoneyBean: MoneyBean) {
        // Converts the item's tixian object into a WithdrawInfoBean by a JSON round trip, so
        // values carry over only where the two types share field names.
        mViewModel.requestWithdraw(
            JsonUtil.fromJson(
                JsonUtil.toJson(
                    selectMoneyBean.tixian
                ), WithdrawInfoBean::class.java
            )

        )
    }

    /**
     * The withdrawal is requested whether the rewarded ad succeeds or fails, so an ad error never
     * blocks it; onShow does nothing.
     */
    fun showAdThenWithdraw(selectMoneyBean: MoneyBean) {
        // 显示激励广告（支持回退）
        AdNewHelper.showRewardAdWithFallback(
            requireActivity(),
            "我的钱包弹窗立即提现",
            true,
            adCallback = object : AdNewHelper.AdCallback {
                override fun onShow(showEcpm: String?) {
                }

                override fun onSuccess(ecpm: String?) {
                    requestWithdraw(selectMoneyBean)
                }

                override fun onFail(errorCode: Int, errorMsg: String) {
                    requestWithdraw(selectMoneyBean)
                }
            }
        )
    }

    /**
     * Does nothing without an activity; the dialog callback starts WeChat authorisation only when
     * it reports result 1.
     */
    private fun showUnLoginDialog(type: Int) {
        activity?.let {
            XPopup.Builder(it).asCustom(
                WithdrawUnLoginDialog(it, type) { result ->
                    if (result == 1) {
                        mViewModel.startWechatAuth()
                    }
                }).show()
        }
    }

    fun showDialog(fragmentManager: FragmentManager?) {
        // A null manager is ignored; otherwise the companion's shared instance is shown under TAG.
        if (fragmentManager == null) return
        instance?.show(fragmentManager, TAG)
        // 如果dialog不为空，则显示
        dialog?.show()
    }

    override fun isDismissed(): Boolean {
        return true
    }

    /**
     * 提现失败弹窗
     * @param type Int type == 0 还差多少钱，1 还差多少经验值，2 还差多少级
     * @param money String
     * @param diff String
     */
    fun showWithdrawFailDialog(type: Int, money: String, diff: String) {
        // Does nothing when the fragment has no activity. The dialog's action shows a transition
        // dialog and then a rewarded ad through the view model.
        activity?.let {
            XPopup.Builder(it).asCustom(
                WithdrawFailDialog(
                    it, type, money, diff
                ) {
                    ADTransitionDialog.show(activity) {
                        mViewModel.showRewardAd(
                            requireActivity(),
                            20094
                        )
                    }
                }).show()
        }
    }

}
