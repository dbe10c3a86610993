/*
 * Shows a centered popup with a coupon result taken from couponData, filling the amount, title and
 * button area once the layout is bound in onCreate. onShow logs one statistics event whose name
 * depends on hideCouponButton. Clicks in the layout reach ClickHandler, which forwards them to the
 * two callbacks given by the caller. When hideCouponButton is true the button area is hidden and
 * the shown event is logged as "doublereward_click".
 */
package com.brivalio.v.show.plays.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.redenvelope.GlobBean
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogRedCouponResultBinding
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.ClickGuard
import unnamed.StatisticsManager

@SuppressLint("ViewConstructor")
class RedCouponResultDialog(
    private val activity: Activity,
    private val couponData: GlobBean.ListDTO?,
    private val hideCouponButton: Boolean?,
    private val doubleRewardCallback: () -> Unit,
    private val closeCallback: () -> Unit
) : CenterPopupView(activity) {

    private lateinit var binding: DialogRedCouponResultBinding


    override fun onCreate() {
        super.onCreate()
        // If the popup view cannot be bound, onCreate stops here, so no handler, texts or
        // animation are set.
        binding = DataBindingUtil.bind<DialogRedCouponResultBinding>(popupImplView) ?: return

        binding.handler = ClickHandler()


        // Elvis binds tighter than ||, so video is true when the button text equals "再领一个" or
        // isSeeVideo is true; a null couponData gives false.
        binding.video=couponData?.ad_buttom_text == "再领一个" || couponData?.isSeeVideo ?: false
        binding.tvMoney.text = Html.fromHtml(couponData?.money_text ?: "")
        // A null duanhuan_title falls back to the built-in default title.
        binding.tvTitle.text = Html.fromHtml(couponData?.duanhuan_title ?: "已有110000红包可兑换11元",
            Html.FROM_HTML_MODE_COMPACT)
        // A null hideCouponButton counts as not hidden, so the button area is shown with its
        // texts.
        if (hideCouponButton == true) {
            binding.clCouponBtn.gone()
        } else {
            binding.clCouponBtn.visible()
            binding.adButtomText  .text = couponData?.ad_buttom_text ?: "看视频最高得4000红包券"
            binding.baodiText .text = couponData?.baodi_text ?: "保底100"

        }


// 加载动画后弹出，触发放大和缩小动画
        val scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
        binding.clCouponBtn.setAnimation(scaleAnimation)


    }

    override fun onShow() {
        super.onShow()
        // With hideCouponButton true the name is "doublereward_click", otherwise
        // "hongbaoquan_show".
        StatisticsManager.getInstance().onEvent(
            AppConfig.context,
            if (hideCouponButton == true) "doublereward_click" else "hongbaoquan_show"
        )
    }



    override fun getImplLayoutId() = R.layout.dialog_red_coupon_result


    inner class ClickHandler() {
        //双倍奖励
        fun onDoubleRewardClicked() {
            // When ClickGuard refuses the click, neither the event nor the callback fires.
            if (!ClickGuard.isClickAllowed()) return
            StatisticsManager.getInstance().onEvent(AppConfig.context, "doublereward_click")
            // The dialog stays open here, and the caller's callback decides what follows.
            doubleRewardCallback.invoke()
        }

        //关闭
        fun onCloseClicked() {
            // The dialog is dismissed before closeCallback runs.
            dismiss()
            closeCallback.invoke()
        }
    }


}
