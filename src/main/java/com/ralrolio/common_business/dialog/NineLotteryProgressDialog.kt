/*
 * Shows a full-screen popup with two coloured HTML lines built from the video count and
 * remaining-times strings, a small feed ad unless ads are disabled, and a close and an action
 * button. onCreate dims the window behind, binds the layout, fills the views and wires the
 * buttons. Both buttons dismiss the popup, and only the action button with isHome set also runs
 * the callback.
 */
package com.ralrolio.common_business.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogNineLotteryProgressBinding
import com.garrilix.common.app.AppConfig
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import unnamed.AdDisplayManager
import unnamed.BannerFeedBean
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.animator.ScaleAlphaAnimator
import unnamed.SoundEffect

@SuppressLint("ViewConstructor")
class NineLotteryProgressDialog(
    private val activity: Activity,
    videoNUm: String,
    leftTimes: String,
    private val isHome: Boolean,
    private val callback: (() -> Unit)
) : FullScreenPopupView(activity) {

    /**
     * Kept as given and inserted unchanged into the title HTML, so any markup in it is rendered
     * too.
     */
    private val videoNum: String = videoNUm
    private val leftTimes: String = leftTimes

    private fun showAd(container: FrameLayout?) {
        // 检查是否应该隐藏广告
        if (AppConfig.instance.isAdDisabled()) {
            // Hides the slot so the empty ad area takes no space; a null container is simply
            // skipped.
            container?.gone()
            return
        }
        AdDisplayManager.showFeedAdSmall(
            this.activity, container, BannerFeedBean(moduleType = "追剧赢现金进度弹窗")
        )
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_nine_lottery_progress

    override fun getPopupAnimator(): PopupAnimator? {
        // 从中心缩放并渐显的动画
        return ScaleAlphaAnimator(
            popupContentView,
            animationDuration, PopupAnimation.ScaleAlphaFromCenter
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Dimming applies only when the popup has a backing dialog; the flag turns dimming on and
        // 0.8 sets how dark it is.
        if (dialog != null) {
            val attributes = dialog?.window?.attributes
            attributes!!.dimAmount = 0.8f
            dialog?.window?.attributes = attributes
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // If binding fails, the whole block is skipped: no text, ad or click handlers.
        DataBindingUtil.bind<DialogNineLotteryProgressBinding>(
            contentView
        )?.let {
            showAd(it.adContainer)
            val tempTitle =
                "<font color=\"#832500\">再领</font><font color=\"#F04300\">$videoNum</font><font color=\"#832500\">个追剧红包，可获得现金</font>"
            val tempContent =
                "<font color=\"#9B4F2A\">每日</font><font color=\"#F04300\">$leftTimes</font><font color=\"#9B4F2A\">次机会,现金直接打款</font>"
            it.titleText.text = Html.fromHtml(tempTitle)
            it.contentText.text = Html.fromHtml(tempContent)
            // The same isHome flag also decides below whether the action button runs the callback.
            it.actionButton.setImageResource(if (isHome) R.mipmap.icon_dialog_nine_lottery_btn_new else R.mipmap.icon_dialog_nine_lottery_btn)
            it.closeButton.setOnClickListener @SoundEffect {
                dismiss()
            }
            it.actionButton.setOnClickListener @SoundEffect {
                // Dismisses first, so the callback runs after the popup has begun closing.
                dismiss()
                if (isHome) callback()
            }
        }

    }
}
