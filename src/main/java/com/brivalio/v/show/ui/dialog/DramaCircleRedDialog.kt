/*
 * Centered red packet popup whose progress and top amount come from DramaRedViewModel. onCreate
 * binds the layout, registers on EventBus, starts observing and requests the data, and
 * circleRedResult then fills the views. onWatchVideo shows a reward video at position 1088, and a
 * RewardEvent with that position becomes a claim request. Each redResult either starts a second
 * request or passes gold and yb to the callback and closes. setCallback and setDismissListener
 * must both be called before showing, since both are invoked without a check.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.drama.DramaCircleRedBean
import com.garrilix.common.event.RewardEvent
import com.garrilix.common.network.RetryListener
import com.garrilix.common.network.Status
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogDramaCircleRedBinding
import com.brivalio.v.show.viewmodel.DramaRedViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdDisplayManager
import unnamed.StatisticsManager

@SuppressLint("ViewConstructor")
class DramaCircleRedDialog private constructor(private val activity: Activity) : BaseCenterPopup(activity), RetryListener {

    private val vm: DramaRedViewModel
            by unnamed.appViewModels()
    private var binding: DialogDramaCircleRedBinding? = null

    private var redBean: DramaCircleRedBean? = null

    companion object {
        fun newInstance(activity: Activity) = DramaCircleRedDialog(activity)
    }

    private lateinit var dismissListener: () -> Unit

    /**
     * 关闭弹窗
     */
    fun setDismissListener(listener: () -> Unit): DramaCircleRedDialog {
        dismissListener = listener
        return this
    }

    private lateinit var callback: (gold: String, ybCount: String) -> Unit

    /**
     * 领取现金，元宝
     */
    fun setCallback(callback: (gold: String, ybCount: String) -> Unit): DramaCircleRedDialog {
        this.callback = callback
        return this
    }

    private fun observeViewModel() {
        // Every non-null result is set as the binding's response. Only SUCCESS stores the data and
        // redraws.
        vm.circleRedResult.observe(this) {
            if (activity.isDestroyed) return@observe
            if (it == null) return@observe
            binding?.response = it
            when(it.status) {
                Status.SUCCESS -> {
                    redBean = it.data
                    updateViews()
                }
                else -> {}
            }
        }
        vm.redResult.observe(this) {
            if (activity.isDestroyed) return@observe
            if (it == null) return@observe
            // When getRedId is set, a second request goes out with the returned adEcpm and red_id,
            // with nulls replaced by empty strings.
            if (it.getRedId) {
                vm.requestDramaRed("1", it.adEcpm ?: "", it.red_id ?: "", "")
            } else {
                // Missing gold or yb reach the callback as "0.0". Resetting the value to null lets
                // the null check skip this result if it is delivered again.
                callback((it.gold ?: "0.0"), (it.yb ?: "0.0"))
                dismiss()
                vm.redResult.value = null
            }
        }
    }

    override fun retry() {
        vm.requestDramaCircleRed()
    }

    @SuppressLint("SetTextI18n")
    private fun updateViews() {
        binding?.run {
            tvTapTextOne.text = redBean?.sp_tap_text_one
            tvTapTextTwo.text = redBean?.sp_tap_text_two
        }
        // Only the currency character is enlarged to 24dp. For zui_gao 8.8 the text 8.8元 has
        // length 4, and the span covers index 3 to 4.
        val spannable = SpannableString("${redBean?.zui_gao}元")
        val size = spannable.length
        val relative = AbsoluteSizeSpan(24, true)
        spannable.setSpan(relative, size - 1, size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.run {
            tvMaxGold.text = spannable
            tvDesc.text = Html.fromHtml(redBean?.str, Html.FROM_HTML_MODE_COMPACT)
            progressBar.max = redBean?.end?:0
            // start is converted through Float and truncated, so 2.5 shows as 2 on the bar while
            // the label prints 2.5. A missing end makes the bar maximum 0.
            progressBar.progress = redBean?.start?.toFloat()?.toInt() ?: 0
            tvProgress.text = "${redBean?.start?:"0"}/${redBean?.end?:0}"
        }
    }

    /**
     * 点击事件
     */
    inner class ClickCallback {

        /**
         * 关闭弹窗
         */
        fun onClose() {
            dismiss()
        }

        /**
         * 观看视频
         */
        fun onWatchVideo() {
            StatisticsManager.getInstance().onEvent(AppConfig.context, "shuajuzqhb_click")
            AdDisplayManager.showRewardVideoWithParam(activity, RewardVideoParam().apply {
                // This position is the value onDpRewardEvent waits for, which ties the reward back
                // to this popup.
                position = 1088
                type = 16000
            })
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_drama_circle_red
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDpRewardEvent(event: RewardEvent?) {
        if (activity.isDestroyed) return
        if (event == null) return
        // Events with any other position are ignored. A matching event starts a claim with the
        // fixed values "1", "0.9" and "0" plus the event's ecpm.
        if (event.position == 1088) {
            vm.requestDramaRed("1", "0.9", "0", event.ecpm)
        }
    }

    override fun onShow() {
        super.onShow()
        StatisticsManager.getInstance().trackView(null, "zqhbpopup_view")
        StatisticsManager.getInstance().onEvent(AppConfig.context, "zqhongbao_show")
    }

    override fun onCreate() {
        super.onCreate()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding = DataBindingUtil.bind(popupImplView)
        binding?.run {
            // This is the binding's callback variable, given this popup as its RetryListener, not
            // the reward lambda of the same name.
            callback = this@DramaCircleRedDialog
            clickCallback = ClickCallback()
            rootBinding?.root?.setBackgroundColor(Color.GRAY)
            val animation = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
            btnOpen.animation = animation
            showAd = !AppConfig.isVip()
        }
        observeViewModel()
        vm.requestDramaCircleRed()
    }

    override fun onDismiss() {
        // super runs first, so EventBus is left before dismissListener runs.
        super.onDismiss()
        dismissListener()
        StatisticsManager.getInstance().trackViewEnd(null, "zqhbpopup_view")
    }

}
