/*
 * Shows a centered success popup after a withdrawal. The companion's show builds it at screen
 * width. onCreate binds the layout, requests a bottom ad, picks WeChat or Alipay styling from
 * withdrawWay, writes the amount into an HTML tip and picks the button image from btnType.
 * applyAmountHighlight then draws rounded colored backgrounds behind three trailing characters of
 * the amount. Both button handlers dismiss the popup and then call closeListener.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import androidx.databinding.DataBindingUtil
import com.garrilix.common.bean.BottomADParam
import com.garrilix.common.widget.RoundBackgroundColorSpan
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogWithdrawSuccessBinding
import unnamed.dpToPx
import unnamed.PopupHelper
import unnamed.ScreenUtils

@SuppressLint("ViewConstructor")
class WithdrawSuccessDialog(
    mActivity: Activity,
    private var money: String?,
    private val btnType: Int,
    private val withdrawWay: Int,
    private val closeListener: (Boolean) -> Unit
) : BaseCenterPopup(mActivity) {

    companion object {
        @JvmStatic
        fun show(
            mActivity: Activity,
            money: String?,
            btnType: Int,
            withdrawWay: Int,
            closeListener: (Boolean) -> Unit
        ) {
            // The builder caps the popup width at the full screen width before the popup is
            // registered with it.
            val builder = PopupHelper.createBuilder(mActivity)
            builder.maxWidth(ScreenUtils.getScreenWidth(mActivity))
            val popup = WithdrawSuccessDialog(
                mActivity,
                money,
                btnType,
                withdrawWay
            ) { aBoolean -> closeListener.invoke(aBoolean) }
            // asCustom hands the builder's settings to the popup, so it has to run before show.
            builder.asCustom(popup)
            popup.show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_success
    }

    /**
     * Passed to the binding through setHandler, so the layout's click bindings call these methods.
     */
    inner class ButtonHandler { 

        fun onCancelClick() {
            dismiss()
            // The listener runs after dismiss, so the popup is already closing when the caller
            // reacts.
            closeListener.invoke(false)
        }

        fun onConfirmClick() {
            dismiss()
            closeListener.invoke(false)
        }

    }

    private var binding: DialogWithdrawSuccessBinding? = null
    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)

        // A bare "0" becomes "0.00" before both the tip text and the highlight read money. That
        // leaves three digits for the highlight to mark: indices 0, 2 and 3 of "0.00".
        if (TextUtils.equals(money, "0")) {
            money = "0.00"
        }

        showBottomAd(
            binding?.flAdContainer, BottomADParam(
                true,
                "支付宝提现成功弹窗底部",
                ""
            )
        )

        // If the bind gave null, only the ad request and the highlight call run, and the
        // highlight's final setText does nothing.
        binding?.run {
            setHandler(ButtonHandler())

            // 根据提现方式设置不同的 UI
            if (withdrawWay == 1) {
                // 微信提现 UI
                layoutBg.setBackgroundResource(R.drawable.bg_wechat_withdraw)
                tvWithdrawWay.text = "微信提现"
                tvWithdrawWay.setTextColor(Color.parseColor("#2FC422"))
                ivWithdrawIcon.setImageResource(R.mipmap.icon_withdraw_wechat)
            } else {
                // 支付宝提现 UI（默认）
                layoutBg.setBackgroundResource(R.drawable.bg_alipay_withdraw)
                tvWithdrawWay.text = "支付宝提现"
                tvWithdrawWay.setTextColor(Color.parseColor("#1A8EFB"))

                ivWithdrawIcon.setImageResource(R.mipmap.icon_withdraw_alipay)
            }

            // The money sits inside a font tag, so only the amount and its 元 unit take the yellow
            // color.
            val htmlText = "恭喜成功提现<font color='#FEDC32'>${money}元</font>"
            tvSuccessTip.text = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
            
            // Types 2 and 3 share one image, and any value outside 1 to 4 falls to the default
            // image.
            when (btnType) {
                1 -> {
                    ivButton.setImageResource(R.mipmap.btn_tomorrow_take)
                }
                2 -> {
                    ivButton.setImageResource(R.mipmap.btn_take_jxtx)
                }
                3 -> {
                    ivButton.setImageResource(R.mipmap.btn_take_jxtx)
                }
                4 -> {
                    ivButton.setImageResource(R.mipmap.btn_continue_earn)
                }
                else -> {
                    ivButton.setImageResource(R.mipmap.btn_alert_tomorrow)
                }
            }
        }

        applyAmountHighlight()
    }

    /**
     * Marks the fourth-to-last, second-to-last and last characters. Each mark has its own length
     * check, so a short string skips any mark whose index would fall below 0. For "12.34" (length
     * 5) the spans cover indices 1, 3 and 4, which are the digits 2, 3 and 4, and the point stays
     * unmarked. "5" gets only its last character marked, and an empty or null amount gets no
     * marks.
     */
    private fun applyAmountHighlight() {
        // 高亮金额：倒数第4、2、1位字符
        val ssb = SpannableString(money ?: "")
        // WeChat (withdrawWay 1) takes the green color and every other way the blue one, matching
        // the styling chosen in onCreate.
        val color = context.getColor(if (withdrawWay == 1) R.color.color_22AC1A else R.color.color_0077E6)
        val radius = dpToPx(24)         // px
        val paddingH = dpToPx(4)       // px
        val strokeWidth = dpToPx(3)    // px

        val len = ssb.length
        // len is read once, and the spans do not change the text length, so each index counts back
        // from the same end.
        var idx = len - 4
        if (ssb.length >= 4) {
            ssb.setSpan(
                RoundBackgroundColorSpan(
                    color,
                    strokeWidth,
                    radius = radius,
                    paddingH = paddingH
                ),
                idx,
                idx + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }


        idx = len - 2
        if (ssb.length >= 2) {
            ssb.setSpan(
                RoundBackgroundColorSpan(
                    color,
                    strokeWidth,
                    radius = radius,
                    paddingH = paddingH
                ),
                idx,
                idx + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }


        idx = len - 1
        if (ssb.length >= 1) {
            ssb.setSpan(
                RoundBackgroundColorSpan(
                    color,
                    strokeWidth,
                    radius = radius,
                    paddingH = paddingH
                ),
                idx,
                idx + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // This runs after the binding block, so the highlighted text replaces whatever tvMoney
        // held from the layout.
        binding?.tvMoney?.setText(ssb)
    }
}
