/*
 * Shows a centered withdrawal popup with the configured amount and a pulsing withdraw button, and
 * drives the withdrawal through its own view model. Depending on a config flag, a withdraw tap
 * either asks for Alipay authorization first or requests the withdrawal directly. The
 * authorization chain runs in order: the aliPayAuth string is opened by ShareHelper, an app-wide
 * token event is bound, and a successful bind requests the withdrawal. A non-null result updates
 * the config, passes the amount to the caller and dismisses the popup.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.common.app.appViewModel
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.helper.ToastHelper
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogTargetWithdrawBinding
import com.brivalio.v.show.viewmodel.LoginViewModel
import unnamed.AliAccessToken
import unnamed.AppConfigHolder
import unnamed.ClickGuard
import unnamed.PopupHelper
import unnamed.ScreenUtils
import unnamed.ShareHelper
import unnamed.StatisticsManager

/**
 * 目标提现对话框
 */
@SuppressLint("ViewConstructor")
class TargetWithdrawDialog(
    private val mActivity: AppCompatActivity,
    private val withdrawResultListener: (String) -> Unit,
    private val closeListener: () -> Unit
) : CenterPopupView(mActivity) {

    /**
     * Each instance holds its own view model, so LiveData values from an earlier dialog do not
     * reach new observers.
     */
    private val vm: Lazy<LoginViewModel> = lazy { LoginViewModel() }
    private val viewModel: LoginViewModel get() = vm.value

    companion object {
        @JvmStatic
        fun show(
            mActivity: AppCompatActivity,
            withdrawResultListener: (String) -> Unit,
            closeListener: () -> Unit
        ) {
            // Width and height are capped at the full screen size. asCustom attaches these
            // settings to the dialog before show().
            val builder = PopupHelper.createBuilder(mActivity)
            builder.maxWidth(ScreenUtils.getScreenWidth(mActivity))
            builder.maxHeight(ScreenUtils.getScreenHeight(mActivity))
            val dialog =
                TargetWithdrawDialog(mActivity, withdrawResultListener, closeListener)
            builder.asCustom(dialog)
            dialog.show()
        }

    }

    private var binding: DialogTargetWithdrawBinding? = null

    override fun getImplLayoutId() = R.layout.dialog_target_withdraw

    override fun onShow() {
        super.onShow()
        StatisticsManager.getInstance().report(AppConfig.context, "1yuanpopup-show")
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        binding?.run {
            click = ActionHandler()

            val appConfig = AppConfigHolder.config
            val rta_money = appConfig?.rta_money ?: "0.00"
            val ts = "${rta_money}元"
            val spannableString = SpannableString(ts)
            val length: Int = spannableString.length
            val textSize = AbsoluteSizeSpan(27, true)
            // Only the appended "元" gets the 27dp size. For "1.00元" the length is 5, so the span
            // covers index 4 to 5. The suffix keeps the length at least 1, so the start never goes
            // negative. A missing config or rta_money shows "0.00元".
            spannableString.setSpan(textSize, length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvMoney.setText(spannableString)

            btnWithdraw.animation =
                AnimationUtils.loadAnimation(mActivity, R.anim.btn_scale_anim)
        }

        observeViewModel()
    }

    private fun observeViewModel() {
        // The view-model observers follow the dialog's own lifecycle, but the token event is
        // observed with the activity's lifecycle, so it can still fire after the dialog closes.
        viewModel.aliPayAuth.observe(this) { onToast(it) }
        appViewModel.aliAccessTokenEvent.observeInActivity(mActivity) { onPayInfo(it) }
        viewModel.aliBindResult.observe(this) { onAlipayLoginResult(it) }
        viewModel.targetWithdrawResult.observe(this) { onWithdrawResult(it) }
    }

    private fun onToast(message: String) {
        if (!mActivity.isDestroyed) {
            // The string from aliPayAuth is opened as a URL, not shown as a toast.
            ShareHelper.getInstance().openUrl(message, mActivity)
        }
    }

    private fun onAlipayLoginResult(isSuccess: Boolean) {
        if (!mActivity.isDestroyed) {
            ToastHelper.show(buildString {
                append("支付宝登录")
                append(if (isSuccess) "成功" else "失败")
            })
            if (isSuccess) {
                StatisticsManager.getInstance().report(AppConfig.context, "1yuanpopup-alipay-success")
                // Clearing the flag makes later withdraw taps skip authorization. The withdrawal
                // is requested at once, without another tap.
                AppConfigHolder.config.setIs_show_zfb_sign_in(false)
                viewModel.requestTargetWithdrawResult()
            } else {
                ToastHelper.show("未授权成功，提现失败")
            }
        }
    }

    private fun onWithdrawResult(bean: TargetWithdrawResultBean?) {
        if (!mActivity.isDestroyed) {
            // A null bean is the failure case. A null money inside a non-null bean is passed on
            // and shown as "0.00". The listener runs before the toast and dismiss().
            bean?.let {
                StatisticsManager.getInstance().report(AppConfig.context, "1yuanpopup-withdraw-success")
                AppConfigHolder.config.setRta_is_tx(true)
                val money = it.money
                withdrawResultListener(money ?: "0.00")
                ToastHelper.show(buildString {
                    append("支付宝成功打款")
                    append(money ?: "0.00")
                    append("元")
                })
                this.dismiss()
            } ?: run {
                ToastHelper.show("支付宝打款失败，请重试")
            }
        }
    }

    private fun onPayInfo(token: AliAccessToken) {
        // The isShow check keeps a token that arrives after this dialog has closed from being
        // bound.
        if (!mActivity.isDestroyed && isShow) {
            viewModel.bindALiPayInfo(
                token.userId,
                token.aliPayOpenId,
                token.authCode
            )
        }

    }


    inner class ActionHandler {
        fun onClose() {
            StatisticsManager.getInstance().report(AppConfig.context, "1yuanpopup-close")
            this@TargetWithdrawDialog.dismiss()
            closeListener()
        }

        fun onWithdraw() {
            // Taps are dropped when ClickGuard.isClickAllowed() returns false, so no event is
            // reported and no request is sent.
            if (!ClickGuard.isClickAllowed()) {
                return
            }

            StatisticsManager.getInstance().report(AppConfig.context, "1yuanpopup-withdraw")

            val appConfig = AppConfigHolder.config
            // A null config and a false flag both go straight to the withdrawal request.
            if (appConfig?.isIs_show_zfb_sign_in == true) {
                viewModel.requestAliPayAuth()
            } else {
                viewModel.requestTargetWithdrawResult()
            }
        }
    }
}
