/*
 * Shows a centered seven-day sign-in popup built from an optional bean that supplies the title,
 * button text, rule link and a list of daily entries. The companion's show closes the popup it
 * opened before if that one is still showing. It then builds a new dialog and keeps it in a static
 * field. onCreate binds the layout, styles the title, fills the grid and stores today's entry in
 * the static currentGold. The sign button and the wrapped callback both read currentGold later.
 * beforeShow and onDismiss report the start and end of the same view key to the statistics
 * manager.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.NewerSevenSignInBean
import com.garrilix.common.widget.GridSpacingItemDecoration
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.webview.WebViewActivity
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.NewerSignInAdapter
import com.brivalio.v.show.databinding.DialogNewNewerSignInBinding
import unnamed.ClickGuard
import unnamed.dpToPx
import unnamed.PopupHelper
import unnamed.ScreenUtils
import unnamed.StatisticsManager
import org.greenrobot.eventbus.EventBus

/**
 * 七日签到红包弹窗
 */
@SuppressLint("ViewConstructor")
class NewerSignInDialog(
    private val activity: Activity,
    private val signInBean: NewerSevenSignInBean?,
    private val todaySignInCallback: (NewerSevenSignInBean.DailyGold?) -> Unit,
    private val closeListener: () -> Unit
) : CenterPopupView(activity) {

    /**
     * These fields are static, so every instance shares them. Each onCreate resets currentGold,
     * which means a newer dialog's data replaces what an older one would read.
     */
    companion object {
        private var currentPopup: BasePopupView? = null
        private var currentGold: NewerSevenSignInBean.DailyGold? = null

        fun show(
            activity: Activity,
            bean: NewerSevenSignInBean?,
            todaySignInCallback: (NewerSevenSignInBean.DailyGold?) -> Unit,
            closeListener: () -> Unit
        ): BasePopupView? {
            if (currentPopup?.isShow == true) {
                currentPopup?.dismiss()
            }
            val builder = PopupHelper.createBuilder(activity).apply {
                // 按屏幕宽度设置弹窗尺寸
                maxWidth(ScreenUtils.getScreenWidth(activity))
            }
            // The wrapper ignores its argument and reads currentGold when it is called. The
            // caller's callback therefore gets whatever entry the most recent onCreate picked.
            val dialog = NewerSignInDialog(activity, bean, { todaySignInCallback(currentGold) }, closeListener)
            builder.asCustom(dialog)
            dialog.show()
            currentPopup = dialog
            return currentPopup
        }
    }

    /**
     * Stays null until onCreate binds the layout. Later uses go through safe calls, so if the bind
     * fails, no data is set and no error is raised.
     */
    private var binding: DialogNewNewerSignInBinding? = null

    private val itemAdapter: NewerSignInAdapter by lazy {
        NewerSignInAdapter()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_new_newer_sign_in

    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered check makes sure unregister is only called on a registered subscriber.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun beforeShow() {
        super.beforeShow()
        // The "signpopup_view" tracking started here is ended with the same key in onDismiss.
        StatisticsManager.getInstance().trackView(null, "signpopup_view")
        StatisticsManager.getInstance().report(AppConfig.context, "daliysign_show")
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind<DialogNewNewerSignInBinding>(getPopupImplView())?.apply {
            clickHandler = ClickHandler()

            // 标题富文本处理
            val title = signInBean?.title ?: "签到7天领188元红包"
            val titleSpannable = SpannableString(title)
            val yuanPosition = titleSpannable.toString().indexOf("元")
            val lingPosition = titleSpannable.toString().indexOf("领")

            // The span runs from just after "领" up to "元". With the default title, "签到7天领188元红包",
            // only "188" is enlarged and coloured. If "元" does not come after "领" with text between,
            // no span is set.
            if (yuanPosition != -1 && lingPosition != -1 && lingPosition + 1 < yuanPosition) {
                // With dip set to true, the size 51 is read as 51dp.
                val textSizeSpan = AbsoluteSizeSpan(51, true)
                titleSpannable.setSpan(textSizeSpan, lingPosition + 1, yuanPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                val color = resources.getColor(R.color.color_FC241C)
                titleSpannable.setSpan(ForegroundColorSpan(color), lingPosition + 1, yuanPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            titleText.text = titleSpannable

            // 按钮文字
            btnText.text = signInBean?.btn_text
            // 按钮缩放动画
            val scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
            signButton.animation = scaleAnimation
        }

        // 设置 RecyclerView
        setupRecyclerView()

        // 填充数据
        val dailyGold = signInBean?.daily_gold
        // The value is reset before filling so that a bean with no entry for today does not keep
        // the previous dialog's entry.
        currentGold = null
        // With a null bean or an empty list, the list stays empty and currentGold stays null.
        if (signInBean != null && !dailyGold.isNullOrEmpty()) {
            // 找到今日的金币数据
            val todayData = dailyGold?.filter { it.is_today == true }
            if (!todayData.isNullOrEmpty()) {
                currentGold = todayData[0]
                binding?.jlspNum = todayData[0].jlsp_num
            }

            // 加载列表
            itemAdapter.setList(dailyGold ?: emptyList())
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        StatisticsManager.getInstance().trackViewEnd(null, "signpopup_view")
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.apply {
            addItemDecoration(GridSpacingItemDecoration(4, dpToPx(4), dpToPx(4), false))
            adapter = itemAdapter
        }
    }

    // ClickHandler 内部类
    inner class ClickHandler {
        /**
         * 签到按钮点击
         */
        fun onSignClick() {
            // The guard runs before the report, so taps it blocks are neither reported nor acted
            // on.
            if (!ClickGuard.isClickAllowed()) return
            StatisticsManager.getInstance().report(AppConfig.context, "daliysign_click")
            // 判断今日是否已签到
            val gold = currentGold
            // A null currentGold returns here, like a day that is not today.
            if (gold == null || gold.is_today == false) {
                return
            }
            // An is_signed of 1 means today is already signed. The tap is reported but nothing
            // else happens. With is_signed 0, the popup closes and the callback gets today's
            // entry.
            if (gold?.is_signed == 1) {
                return
            }
            // The dialog dismisses first and then the callback runs, so any popup the callback
            // opens appears after this one has started closing.
            dismiss()
            todaySignInCallback(gold)
        }

        /**
         * 关闭按钮点击
         */
        fun onCloseClick() {
            // Closing passes no data. The close listener runs after dismiss has been requested.
            dismiss()
            closeListener()
        }

        /**
         * 规则按钮点击
         */
        fun onRuleClick() {
            val ruleUrl = signInBean?.txgz_url
            // A null or empty txgz_url takes the toast branch.
            if (!TextUtils.isEmpty(ruleUrl)) {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtras(
                    bundleOf(
                        "Url" to ruleUrl,
                        "Title" to "签到提现规则",
                        "isShowClose" to true
                    )
                )
                // The rule page opens from the host activity, and this popup stays open
                // underneath.
                activity.startActivity(intent)
            } else {
                ToastHelper.show("暂无链接")
            }
        }
    }
}
