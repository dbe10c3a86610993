/*
 * Shows a full-screen membership sales popup. It asks VipRechargeViewModel for a plan list, shows
 * the plans in a RecyclerView, and lets the user pick a plan and one of two payment options. It
 * then passes the chosen price and member type to PayPresenter. onCreate wires the clicks, builds
 * the adapter and the payment callback, then requests data; the vipData observer sets the default
 * payment option and calls bindVipData, which sets the layout, the selection, the countdown and
 * the notice flipper. selectedPosition and payType are shared state: clicks and loaded data write
 * them, and the button text, startPayment and the payment callbacks read them. The popup is
 * registered on EventBus from onCreate to onDestroy, and onDismiss releases the PayPresenter.
 */
package com.brivalio.v.show.ui.dialog

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.AdapterViewFlipper
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.shape.view.ShapeButton
import com.hjq.shape.view.ShapeTextView
import com.garrilix.common.bean.LunBoData
import com.garrilix.common.event.VipPaySuccessEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.widget.GridSpacingItemDecoration
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.FullScreenPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.VipRechargeMemberAdapter
import com.brivalio.v.show.ui.activity.WebViewActivityNew
import com.brivalio.view.show.ui.util.SizeTagHandler
import com.brivalio.v.show.viewmodel.VipRechargeViewModel
import me.hgj.jetpackmvvm.ext.util.dp2px
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfigHolder
import unnamed.KeyValueStore
import unnamed.MemberHelper
import unnamed.DismissListener
import unnamed.PayCallback
import unnamed.PayPresenter
import unnamed.ThreadUtils
import unnamed.GlideImageLoader
import unnamed.TimeUtils
import unnamed.ClickGuard
import unnamed.UiTask
import java.util.Timer
import java.util.TimerTask

/**
 * An empty dramaId means no specific drama: the grid starts with 2 columns instead of 3, the
 * detail page URL leaves out compilationsId, and a cancelled payment never counts as an episode
 * purchase. actionType 0, 1 or 2 picks the visual style, and 1 or 2 also starts the countdown.
 * sceneId and actionType are passed on to both payment and the web pages.
 */
class VipRechargeDialog2(
    context: Context,
    var dramaId: String = "",
    var dramaName: String = "",
    var sceneId: Int = 0,
    var actionType: Int = 0,
) : FullScreenPopupView(context), View.OnClickListener {

    /**
     * Called from onDismiss, after the popup's own dismiss handling.
     */
    private var onDismissListener: DismissListener? = null
    /**
     * Created in onCreate from the context cast to Activity, and released in onDismiss.
     */
    var payUtils: PayPresenter? = null
    val TAG = "VipRechargeDialog"
    private lateinit var rechargeAdapter: VipRechargeMemberAdapter
    /**
     * Starts false but onCreate pre-checks it; the recharge button refuses to pay while it is
     * false.
     */
    private var privacyChecked: Boolean = false
    /**
     * Cleared when the detail web page opens and set again when the window regains focus;
     * onPayCancel only offers the retention dialog while this is true.
     */
    private var isShowing: Boolean = true
    /**
     * startPayment turns this into the channel code for PayPresenter.pay: 0 becomes 1 and any
     * other value becomes 2. The server default in observeViewModel overwrites it.
     */
    private var payType: Int = 1 // 0微信 1支付宝 缺省支付宝
    /**
     * Index into rechargeAdapter.getData(). updateRechargeButtonText, startPayment and
     * onPaySuccess index the list with it directly, so it must point at an existing plan whenever
     * they run.
     */
    private var selectedPosition: Int = 0
    private var viewModel: VipRechargeViewModel? = null
    /**
     * Owned by startCountdown and cleared together by cancelTimers.
     */
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    /**
     * Holds the corrected current time until startCountdown replaces it with the start of the next
     * day.
     */
    var nextDayTime: Long? = TimeUtils.getCorrectedTimeMillis()
    /**
     * Each view is looked up on first access, so these must only be touched after the popup layout
     * has been inflated, which is from onCreate on.
     */
    private val tvSubtitle by lazy { findViewById<ShapeTextView>(R.id.tv_subtitle) }//副标题
    private val layoutCountdown by lazy { findViewById<ConstraintLayout>(R.id.layout_countdown) }//倒计时布局
    private val tvTimeH by lazy { findViewById<ShapeTextView>(R.id.tv_time_h) }//时
    private val tvTimeM by lazy { findViewById<ShapeTextView>(R.id.tv_time_m) }//分
    private val tvTimeS by lazy { findViewById<ShapeTextView>(R.id.tv_time_s) }//秒
    private val tvTimeEnd by lazy { findViewById<TextView>(R.id.tv_time_end) }
    private val bottomLayout by lazy { findViewById<ConstraintLayout>(R.id.bottom_layout) }//底部模块
    private val layoutRecharge by lazy { findViewById<ConstraintLayout>(R.id.layout_recharge) }
    private val imgZhuanshi by lazy { findViewById<ImageView>(R.id.img_zhuanshi) }//顶部皇冠
    private val tvPrivacy by lazy { findViewById<TextView>(R.id.tv_privacy) }
    private val ivCheckboxPrivary by lazy { findViewById<ImageView>(R.id.iv_checkbox_privary) }
    private val tvDayPrice by lazy { findViewById<TextView>(R.id.tv_day_price) }//日单价
    private val btnRecharge by lazy { findViewById<ShapeButton>(R.id.btn_recharge) }
    private val ivCheckboxAlipay by lazy { findViewById<ImageView>(R.id.iv_checkbox_alipay) }
    private val layoutAlipay by lazy { findViewById<LinearLayout>(R.id.layout_alipay) }
    private val ivCheckboxWxpay by lazy { findViewById<ImageView>(R.id.iv_checkbox_wxpay) }
    private val layoutWxpay by lazy { findViewById<LinearLayout>(R.id.layout_wxpay) }
    private val rvRecharge by lazy { findViewById<RecyclerView>(R.id.rv_recharge) }
    private val tvLookDetail by lazy { findViewById<TextView>(R.id.tv_look_detail) }
    private val noticeView by lazy { findViewById<AdapterViewFlipper>(R.id.notice_view) }
    private val closeIv by lazy { findViewById<ImageView>(R.id.close_iv) }
    private val ivVipRecharge by lazy { findViewById<ImageView>(R.id.iv_vip_recharge) }
    private val bgZhuanshiLight by lazy { findViewById<ImageView>(R.id.bg_zhuanshi_light) }

    /**
     * The layout that every lazy view lookup above searches.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_vip_recharge2

    /**
     * Order matters here. setupVipRechargeView must create rechargeAdapter (lateinit) before any
     * vipData callback runs bindVipData, and observeViewModel is attached before
     * requestVipListData so the first result is not missed.
     */
    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
        viewModel = VipRechargeViewModel()
        layoutWxpay.setOnClickListener(this)
        layoutAlipay.setOnClickListener(this)
        btnRecharge.setOnClickListener(this)
        ivCheckboxPrivary.setOnClickListener(this)
        tvLookDetail.setOnClickListener(this)
        closeIv.setOnClickListener(this)
        // The agreement box starts ticked, and the alipay box matches the default payType of 1.
        privacyChecked = true
        ivCheckboxPrivary.isSelected = true
        ivCheckboxAlipay.isSelected = true
        tvLookDetail.text = SpanUtils().append("查看更多详情").setUnderline().create()
        // Without this movement method, the click span on the agreement title below would not
        // receive taps.
        tvPrivacy.movementMethod = LinkMovementMethod.getInstance()

        tvPrivacy.setHintTextColor(Color.parseColor("#282829"))
        val spanUtils = SpanUtils()
            .append("我已阅读并同意")
            .append("《会员服务协议》")
            .setClickSpan(Color.parseColor("#282829"), true) { openMembershipProtocol() }
            .create()
        tvPrivacy.text = spanUtils

        setupVipRechargeView()

        // PayPresenter takes an Activity, so the cast throws ClassCastException if the popup is
        // built with any other kind of Context.
        payUtils = PayPresenter(context as Activity, object : PayCallback {
            override fun onPayFail(msg: String?, type: Int) {
                Log.d(TAG, "onPayFail() called with: msg = $msg, type = $type")
                ToastHelper.show(msg!!);
            }

            override fun onPaySuccess(msg: String?, type: Int) {
                Log.d(TAG, "onPaySuccess() called with: msg = $msg, type = $type")
                // Reads the plan the user had selected when paying. Its memberType, or 0 when
                // absent, is stored in the shared config so other screens see the new status, and
                // is posted as VipPaySuccessEvent, which this popup's own subscriber also
                // receives.
                val dataBean = rechargeAdapter.getData()[selectedPosition]
                if (dataBean != null) {
                    //短剧ID----会员类型
                    var isMember = dataBean.memberType?.toInt() ?: 0
                    AppConfigHolder.config.short_play_config.is_member = isMember
                    EventBus.getDefault()
                        .post(VipPaySuccessEvent(isMember, dramaId))
                }
                ToastHelper.show("会员已开通");
                dismiss()
            }

            override fun onPayCancel(msg: String?, type: Int) {
                Log.d(
                    TAG,
                    "onPayCancel() called with: msg = $msg, type = $type ,isShowing:$isShowing"
                )
                // For example, dramaId "88" with the first plan selected gives 1; an empty dramaId
                // gives 0 whatever the selection.
                var isEpisode = 0//1:单集 0:其他
                if (!TextUtils.isEmpty(dramaId) && selectedPosition == 0) {
                    isEpisode = 1//单集
                }
                // The retention dialog is only offered while this popup is in front and ClickGuard
                // allows it.
                if (isShowing && ClickGuard.isClickAllowed()) {
                    // With permission 18, the dialog is skipped once any date has been stored
                    // under KEY_PAY_CANCEL_DIALOG. Without that permission, it is shown on every
                    // qualifying cancel.
                    if (MemberHelper.hasPermission(18) && !TextUtils.isEmpty(
                            KeyValueStore.getString(
                                "KEY_PAY_CANCEL_DIALOG",
                                ""
                            )
                        )
                    ) {
                        return
                    }
                    // Shows the popup on the main thread, then records the current date so the
                    // permission-18 check above can find it.
                    ThreadUtils.runOnMain(object : UiTask() {
                        override fun run() {
                            showPayCancelDialog(isEpisode)
                            val currentDate = MemberHelper.getCurrentDate()
                            KeyValueStore.putString("KEY_PAY_CANCEL_DIALOG", currentDate)
                        }
                    })
                }
            }
        })

        // vipData must be observed before the request below is made.
        observeViewModel()
        viewModel?.requestVipListData(dramaId, actionType)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close_iv -> dismiss()
            R.id.tv_look_detail -> {
                // Only continues when open_vip_h5 is set, but the page actually opened is
                // open_vip_video_h5 with parameters appended. The appended text starts with "&",
                // so that URL is expected to already hold a query string.
                if (TextUtils.isEmpty(AppConfigHolder.config.short_play_config.open_vip_h5)) return
                // Stops a payment cancelled while the web page is in front from popping the
                // retention dialog; onWindowFocusChanged turns it back on.
                isShowing = false
                if (TextUtils.isEmpty(dramaId)) {
                    WebViewActivityNew.startWebViewNoDrama(
                        context,
                        AppConfigHolder.config.short_play_config.open_vip_video_h5 + "&action_type=" + actionType,
                        "会员中心",
                        false,
                        false,
                        false,
                        sceneId,
                        actionType,
                    )
                } else {
                    // For example, dramaId "88" and actionType 1 append
                    // "&compilationsId=88&action_type=1" to the base URL.
                    WebViewActivityNew.startWebView(
                        context,
                        AppConfigHolder.config.short_play_config.open_vip_video_h5 + "&compilationsId=" + dramaId + "&action_type=" + actionType,
                        "会员中心",
                        dramaName,
                        false,
                        false,
                        false,
                        sceneId,
                        actionType,
                    )
                }
            }
            // The two payment rows act as a radio pair: selecting one clears the other's checkbox.
            R.id.layout_wxpay -> {
                payType = 0
                ivCheckboxWxpay.isSelected = true
                ivCheckboxAlipay.isSelected = false
            }
            R.id.layout_alipay -> {
                payType = 1
                ivCheckboxWxpay.isSelected = false
                ivCheckboxAlipay.isSelected = true;
            }
            R.id.iv_checkbox_privary -> {
                privacyChecked = !privacyChecked
                ivCheckboxPrivary.isSelected = privacyChecked
            }
            // Checks run in order: agreement ticked, then a selected plan, then a payment option.
            // The first one that fails shows a toast and stops.
            R.id.btn_recharge -> {
                if (!privacyChecked) {
                    ToastUtils.showShort("请先同意服务协议");
                    return
                }
                if (rechargeAdapter.getSelectedItem() == null) {
                    ToastUtils.showShort("请选择要充值的服务");
                    return
                }
                if (payType < 0) {
                    ToastUtils.showShort("请选择支付方式");
                    return
                }
                startPayment()
            }
        }
    }

    /**
     * Unregisters from EventBus and stops the countdown, so the timer thread no longer posts view
     * updates after the popup is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        cancelTimers()
    }

    /**
     * Delivered on the main thread. Member levels 1, 2 and 3 close the popup; any other value,
     * such as 0 when a plan had no memberType, leaves it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipPaySuccessEvent(event: VipPaySuccessEvent) {
        Log.d("EventBus-PaySuccess", "onVipPaySuccessEvent() called with: event = $event is_member=${event.getIsMember()}")
        event.consume()
        val isMember = event.getIsMember()
        if (isMember == 1 || isMember == 2 || isMember == 3) {
            dismiss()
        }
    }

    /**
     * Regaining focus, for example after returning from the detail web page, re-enables the
     * pay-cancel retention dialog.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            isShowing = true
        }
    }

    /**
     * Notifies the listener first, then releases the PayPresenter that onCreate created.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (onDismissListener != null) {
            onDismissListener!!.onDismiss()
        }
        payUtils?.release()
        Log.e("chenyu", "vip-onDismiss")
    }

    fun setOnDismissListener(listener: DismissListener) {
        onDismissListener = listener
    }

    /**
     * Can be called when nothing is running. Setting both fields to null lets startCountdown run
     * again without leaving an old task scheduled.
     */
    fun cancelTimers() {
        timer?.cancel()
        timerTask?.cancel()
        timer = null
        timerTask = null
    }

    /**
     * A pay_default_select of 1 selects payType 0. Any other value, including a null bean, selects
     * 1. bindVipData then reads vipData.value again itself.
     */
    private fun observeViewModel() {
        viewModel?.vipData?.observe(this) { bean ->
            // 默认支付方式：1 为微信，否则支付宝
            payType = if (bean?.pay_default_select == 1) 0 else 1
            if (payType == 0) {
                ivCheckboxWxpay.isSelected = true
                ivCheckboxAlipay.isSelected = false
            } else {
                ivCheckboxWxpay.isSelected = false
                ivCheckboxAlipay.isSelected = true
            }
            bindVipData()
        }
    }

    /**
     * Style 0 shows the notice flipper and hides the countdown and subtitle. Styles 1 and 2 do the
     * reverse and switch to a white close icon. Any other value leaves the layout defaults
     * untouched.
     */
    private fun applyActionTypeStyle() {
        when (actionType) {
            0 -> {
                imgZhuanshi.setImageResource(R.drawable.img_zhuanshi)
                ivVipRecharge.setImageResource(R.drawable.img_vip_recharge)
                bottomLayout.setBackgroundResource(R.drawable.bg_vip_recharge_dialog)
                // A resource id of 0 removes the background.
                layoutRecharge.setBackgroundResource(0)
                layoutCountdown.gone()
                tvSubtitle.gone()
                noticeView.visible()
            }
            1 -> {
                imgZhuanshi.setImageResource(R.drawable.img_huangguan)
                ivVipRecharge.setImageResource(R.drawable.img_text_xianshitehui)
                bottomLayout.setBackgroundResource(R.drawable.bg_vip_recharge_dialog_indulgence)
                layoutRecharge.setBackgroundResource(R.drawable.bg_vip_recharge_dialog)
                closeIv.setImageResource(R.drawable.icon_vip_recharge_dialog_close_white)
                layoutCountdown.visible()
                tvSubtitle.visible()
                noticeView.gone()
            }
            2 -> {
                imgZhuanshi.setImageResource(R.drawable.img_huiyuanmiaoshao)
                ivVipRecharge.setImageResource(R.drawable.img_text_huiyuanmiaosha)
                bottomLayout.setBackgroundResource(R.drawable.bg_vip_recharge_dialog_miaosha)
                layoutRecharge.setBackgroundResource(R.drawable.bg_vip_recharge_dialog)
                closeIv.setImageResource(R.drawable.icon_vip_recharge_dialog_close_white)
                layoutCountdown.visible()
                tvSubtitle.visible()
                noticeView.gone()
            }
        }
    }

    /**
     * Does nothing when no agreement URL is configured.
     */
    private fun openMembershipProtocol() {
        if (TextUtils.isEmpty(AppConfigHolder.config.short_play_config.vip_protocol_url)) return
        WebViewActivityNew.startWebViewSimple(
            context,
            AppConfigHolder.config.short_play_config.vip_protocol_url,
            "会员服务协议",
            false,
            false,
            true,
        )
    }

    /**
     * The span count set here is temporary, because bindVipData replaces the layout manager once
     * data arrives. The item listener keeps selectedPosition and the button price in step with the
     * user's tap.
     */
    private fun setupVipRechargeView() {
        val spanCount = if (TextUtils.isEmpty(dramaId)) 2 else 3
        rvRecharge.layoutManager = GridLayoutManager(context, spanCount)
        rechargeAdapter = VipRechargeMemberAdapter(context)
        rechargeAdapter.setListener(object : VipRechargeMemberAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                Log.e("chenyu", "点击了额---");
                selectedPosition = position
                updateRechargeButtonText()
            }

        })
        applyActionTypeStyle()
        rvRecharge.adapter = rechargeAdapter
    }

    /**
     * Chooses the layout by plan count. One plan gets a horizontal list with snapping. Two plans
     * get a two-column grid with 5dp and 10dp spacing. Zero or three or more plans get a
     * horizontal list, with 5dp spacing only for actionType 0. For example, 3 plans with
     * actionType 1 give a plain horizontal list.
     */
    private fun bindVipData() {
        val vipDataBean = viewModel?.vipData?.value
        vipDataBean?.let { data ->
            val subTitle = data.subTitle
            tvSubtitle.text = Html.fromHtml(subTitle, null, SizeTagHandler(context))
            val vipData = data.dataList
            if ((vipData?.size ?: 0) == 1) {
                rvRecharge.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                LinearSnapHelper().attachToRecyclerView(rvRecharge)
            } else if ((vipData?.size ?: 0) == 2) {
                rvRecharge.layoutManager = GridLayoutManager(context, vipData?.size ?: 0)
                val dp5 = dp2px(5);
                val dp10 = dp2px(10);
                rvRecharge.addItemDecoration(GridSpacingItemDecoration(vipData?.size ?: 0, dp5, dp10, true))
            } else {
                rvRecharge.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                if (actionType == 0) {
                    val dp5 = dp2px(5);
                    rvRecharge.addItemDecoration(
                        GridSpacingItemDecoration(
                            vipData?.size ?: 0,
                            dp5,
                            0,
                            true
                        )
                    )
                }
            }
            // If several plans are flagged vipSelect, the last one wins. If none is flagged,
            // selectedPosition keeps its previous value, which is 0 at first. The adapter's
            // selection is set before replaceData hands it the list.
            if (!vipData.isNullOrEmpty()) {
                for (i in vipData.indices) {
                    if (vipData[i].vipSelect == true) {
                        selectedPosition = i
                        rechargeAdapter.setSelectedPosition(selectedPosition)
                    }
                }
                rechargeAdapter.replaceData(vipData)
                updateRechargeButtonText()
            }
            // Scrolls even when the list is empty; getItemWidth then returns 0, so the offset
            // depends only on the list width.
            scrollToPosition(selectedPosition)
        }
        // Only the countdown styles start the timer. bindVipData calls startCountdown again on
        // every update, and startCountdown cancels any earlier timer itself.
        if (actionType == 1 || actionType == 2) {
            startCountdown()
        }
        setupNoticeFlipper()
    }

    /**
     * Each new notice slides in from 45dp below its place, and the old one slides out to 45dp
     * above, so notices scroll upward.
     */
    private fun setupNoticeAnimation() {
        val translateInAnimation = ObjectAnimator.ofFloat(
            noticeView, "translationY",
            dp2px(45).toFloat(), 0f
        )
        val translateOutAnimation = ObjectAnimator.ofFloat(
            noticeView, "translationY",
            0f, -dp2px(45)
                .toFloat()
        )
        noticeView.inAnimation = translateInAnimation
        noticeView.outAnimation = translateOutAnimation
    }

    /**
     * For example, a disPrice of "19.9" shows as "确认协议并支付 ¥19.9".
     */
    private fun updateRechargeButtonText() {
        val dataBean = rechargeAdapter.getData()[selectedPosition]
        btnRecharge.text = "确认协议并支付 ¥" + dataBean.disPrice
    }

    /**
     * Also serves as the retry action of the pay-cancel dialog, so it always uses the current
     * selection and payment option. A null or empty disPrice is sent as "".
     */
    private fun startPayment() {
        val dataBean = rechargeAdapter.getData()[selectedPosition]
        var disPrice = dataBean.disPrice
        if (disPrice.isNullOrEmpty()) disPrice = ""
        if (payType == 0) payUtils?.pay(disPrice, dataBean.memberType, 1, dramaId, sceneId, actionType)
        else payUtils?.pay(disPrice, dataBean.memberType, 2, dramaId, sceneId, actionType)
    }

    /**
     * Supplies the rotating notices; the list is fixed when the adapter is created.
     */
    class FlipperAdapter(val context: Context, private var lunBoList: List<LunBoData>) : BaseAdapter() {

        override fun getCount(): Int {
            return lunBoList.size
        }

        override fun getItem(position: Int): Any {
            return lunBoList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses the ViewHolder stored in the recycled view's tag. An empty avatar shows the
         * default drawable; any other avatar is loaded as a circle image.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            lateinit var holder: ViewHolder
            if (convertView == null) {
                val itemView: View = LayoutInflater.from(context).inflate(R.layout.item_dialog_vip_recharge_notice, parent, false)
                holder = ViewHolder(itemView)
                holder.itemView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }

            val data = lunBoList[position]
            if (TextUtils.isEmpty(data.avatar)) {
                holder.ivAvatar.setImageResource(R.drawable.icon_recharge_avatar)
            } else {
                GlideImageLoader.loadCircleImage(context, data.avatar ?: "", holder.ivAvatar)
            }
            holder.ivMsg.text = data.desc
            return holder.itemView
        }

        /**
         * Each child view is looked up once per holder and then cached by lazy.
         */
        class ViewHolder(val itemView: View) {
            val ivAvatar: ImageView by lazy { itemView.findViewById(R.id.iv_avatar) }          //头像
            val ivMsg: TextView by lazy { itemView.findViewById(R.id.tv_msg) }                 //信息
        }
    }

    /**
     * Sets up the flipper only when the data has notices. Otherwise it keeps no adapter; it is
     * still visible in style 0 and hidden in styles 1 and 2.
     */
    private fun setupNoticeFlipper() {
        val vipData = viewModel?.vipData?.value
        val lunBoList: List<LunBoData>? = vipData?.lunBo
        if (lunBoList != null && lunBoList.isNotEmpty()) {
            setupNoticeAnimation()
            noticeView.adapter = FlipperAdapter(context, lunBoList)
            noticeView.flipInterval = 3500
            noticeView.startFlipping()
        }
    }

    /**
     * The countdown ends at the start of the next day: the start of today (from the corrected
     * clock) plus 86,400,000 ms.
     */
    fun startCountdown() {
        cancelTimers()
        timer = Timer()
        var currentTimeMillis = TimeUtils.getCorrectedTimeMillis()
        // The offer ends with the day: the countdown runs to the start of the next day.
        nextDayTime = TimeUtils.getStartOfDay(currentTimeMillis) + 24 * 60 * 60 * 1000L
        timerTask = object : TimerTask() {
            override fun run() {
                val currentTimeMillis = System.currentTimeMillis()
                // 计算时间差
                var difference = nextDayTime!! - currentTimeMillis
                // 确保时间差为非负数
                if (difference < 0) difference = 0
                // 计算小时、分钟和秒
                val hours = difference / (1000 * 60 * 60)
                var remainder = difference % (1000 * 60 * 60)
                val minutes = remainder / (1000 * 60)
                remainder %= (1000 * 60)
                val seconds = remainder / 1000
                // 更新UI（需要在主线程中执行）
                ThreadUtils.runOnMain {
                    tvTimeH.text = String.format("%02d", hours)
                    tvTimeM.text = String.format("%02d", minutes)
                    tvTimeS.text = String.format("%02d", seconds)
                }
                // Once zero is reached, the timer is stopped and the popup is dismissed on the
                // main thread.
                if (difference <= 0) {
                    cancelTimers()
                    ThreadUtils.runOnMain(Runnable { dismiss() })
                }
            }
        }
        // The first tick runs at once, then one runs every 1000 ms.
        timer?.schedule(timerTask, 0, 1000)
    }

    /**
     * isEpisode and the drama name only shape the retention dialog's content. Its confirm action
     * calls startPayment again with the current state.
     */
    fun showPayCancelDialog(isEpisode: Int) {
        val vipPayCancelDialog = VipPayCancelDialog(
            context,
            isEpisode,
            if (TextUtils.isEmpty(dramaName)) "" else dramaName,
            { startPayment() }
        )
        XPopup.Builder(context)
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(true)
            .asCustom(vipPayCancelDialog)
            .show()
    }

    /**
     * Returns the width of the first attached child, or 0 when none is laid out. The cast works
     * for every layout set here, because GridLayoutManager extends LinearLayoutManager.
     */
    private fun getItemWidth(): Int {
        val layoutManager = rvRecharge.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val firstVisibleView = layoutManager.getChildAt(0)
        return firstVisibleView?.width ?: 0
    }

    /**
     * Waits for the next layout so that widths are known, and removes itself so it runs once. It
     * scrolls by just enough to center the item, assuming all items are the same width. For
     * example, position 2, item width 300 and list width 1000 give 600 + 150 − 500 = 250 px to the
     * right; a negative result scrolls left.
     */
    fun scrollToPosition(position: Int) {
        rvRecharge.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                rvRecharge.removeOnLayoutChangeListener(this)
                // 获取RecyclerView的宽度
                val parentWidth = rvRecharge.width
                val itemWidth = getItemWidth()
                // 计算偏移量
                val offset = position * itemWidth + itemWidth / 2 - parentWidth / 2
                rvRecharge.smoothScrollBy(offset, 0, AccelerateDecelerateInterpolator())
            }
        })
    }
}
