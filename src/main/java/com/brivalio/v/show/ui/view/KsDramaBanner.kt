/*
 * A clickable banner that sells VIP membership. On creation it adds its layout, loads VIP goods to
 * fill the price label, pulses the open button once it is laid out, and builds a PayPresenter
 * whose callbacks go to ChargeVipListener. A click reports a statistic, then handleClick either
 * opens the web login page from the stored fragment or orders the loaded goods and passes the
 * order to the presenter. Closing hides the view and tells the listener.
 */
package com.brivalio.v.show.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.garrilix.common.bean.WeChatPayModel
import com.garrilix.common.bean.drama.KsDramaVipGoodsBean
import com.garrilix.common.bean.drama.KsUserVipInfoBean
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.brivalio.v.show.databinding.ViewKsDramaBannerBinding
import com.brivalio.v.show.web.NormalWebActivity

import me.hgj.jetpackmvvm.ext.view.gone

import unnamed.AppConfigHolder
import unnamed.PayCallback
import unnamed.PayPresenter
import unnamed.StatisticsManager
import unnamed.ToastUtil
import unnamed.setOnSingleClick

class KsDramaBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    /**
     * Inflated without attaching, so init adds the root itself; without that addView the banner
     * shows nothing.
     */
    private val viewBinding: ViewKsDramaBannerBinding =
        ViewKsDramaBannerBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * Set by requestVipInfo; until it and its price_info are non-null, requestOrderInfo returns
     * without sending a request.
     */
    var ksDramaVipGoodsBean: KsDramaVipGoodsBean? = null
    val payUtil:PayPresenter
    var chargeVipListener:ChargeVipListener?=null
    var fragment: Fragment?=null
    /**
     * Passed to NormalWebActivity.start so the fragment can match the web page's result.
     */
    val requestCode: Int = 100

    init {
        addView(viewBinding.root)
        isClickable = true
        setOnSingleClick {
            StatisticsManager.getInstance().report(context,"vippage_vipbanner_click")
            handleClick()
        }
        viewBinding.ivClose.setOnClickListener {
            gone()
            chargeVipListener?.onBannerHidden()
        }
        requestVipInfo()
        viewBinding.tvOpen.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 移除监听器，避免重复调用
                viewBinding.tvOpen.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // 布局完成后，启动缩放动画
                startPulseAnimation(viewBinding.tvOpen)
            }
        })
        // Created after requestVipInfo has started, but only requestOrderInfo reads payUtil, and
        // only after a click, so it is always set before use.
        payUtil=PayPresenter(context as Activity,object :PayCallback{
            override fun onPayFail(msg: String?, channelId: Int) {
                chargeVipListener?.onPayError()
                msg?.let { ToastUtil.showToast(it) }
            }

            override fun onPaySuccess(msg: String?, channelId: Int) {
                chargeVipListener?.onPaySuccess()
            }

            // A cancel does nothing, so the listener hears neither success nor error.
            override fun onPayCancel(msg: String?, channelId: Int) {
            }
        })
    }

    fun getDatabinding() = viewBinding

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        Log.d("KsDramaBanner", "onVisibilityChanged() called with: changedView = $changedView, visibility = $visibility")
        // This callback also fires when an ancestor changes visibility; the check reports the show
        // event only when this banner itself becomes VISIBLE.
        if (changedView == this && visibility == View.VISIBLE) {
            Log.d("KsDramaBanner","友盟上报")
            StatisticsManager.getInstance().report(context,"vippage_vipbanner_show")
        }
    }
    fun setData(vipInfo: KsUserVipInfoBean?) {
        // A null vipInfo puts the text null before the unit.
        viewBinding.tvOpen.text = "${vipInfo?.vip_price}元\n开通"
    }

    fun setFragment1(fragment: Fragment) {
        this.fragment=fragment
    }

    fun startPayment() {
        requestOrderInfo()
    }

    fun startPulseAnimation(view: View) {
        // Shrinks to 80% around the centre and back; with REVERSE and INFINITE each 400 ms leg
        // alternates, so one full pulse takes 800 ms and repeats until the animation is cleared.
        val pulseAnimation = ScaleAnimation(
            1.0f, 0.8f, 1.0f, 0.8f, // 开始和结束的缩放值
            Animation.RELATIVE_TO_SELF, 0.5f, // pivotX 的相对位置
            Animation.RELATIVE_TO_SELF, 0.5f // pivotY 的相对位置
        )
        pulseAnimation.duration = 400 // 动画持续时间
        pulseAnimation.repeatCount = Animation.INFINITE // 无限次重复
        pulseAnimation.repeatMode = Animation.REVERSE // 动画反转回来

        view.startAnimation(pulseAnimation)
    }

    fun requestOrderInfo() {
        val priceInfo = ksDramaVipGoodsBean?.price_info ?: return
        val memberType = priceInfo.member_type
        // member_type goes to the server as a string, for example 3 becomes "3".
        ApiTask().requestOrder(
            memberType.toString(), RequestManagerFailKT<WeChatPayModel.Result>(
                {
                    // A null order shows a toast and never reaches payUtil.pay.
                    if (it == null) {
                        ToastUtil.showToast("订单信息为空")
                        return@RequestManagerFailKT
                    }
                    payUtil.pay(it)
                },
                {
                    //失败
                    ToastUtil.showToast(it.errMsg)
                }
            )
        )
    }

    fun requestVipInfo() {
        ApiTask().requestVipGoods(RequestManagerFailKT<KsDramaVipGoodsBean>(
            {
                val ctx = context
                // The reply can arrive after the host activity is closing; it is then dropped and
                // neither the goods nor the label change.
                if (ctx is Activity && (ctx.isDestroyed || ctx.isFinishing)) {
                    return@RequestManagerFailKT
                }
                ksDramaVipGoodsBean = it
                // Uses dis_price, while setData uses vip_price; whichever call runs last decides
                // the label.
                getDatabinding().tvOpen.text = "${it?.price_info?.dis_price}元\n开通"
            },
            {

            }
        ))
    }

    fun handleClick() {
        if (isLoggedIn()){
            if (fragment==null){
                return
            }
            // Needs a fragment from setFragment1, so the result comes back to that fragment under
            // requestCode.
            NormalWebActivity.start(fragment!!,requestCode, AppConfigHolder.config.web_login_url,"")
        }else{
            startPayment()
        }
    }

    fun isLoggedIn(): Boolean {
        return false
    }

    /**
     * Every call goes through the nullable chargeVipListener, so without a listener pay results
     * and closing go unreported.
     */
    interface ChargeVipListener{
        fun onPaySuccess()
        fun onBannerHidden()
        fun onPayError()
    }
}
