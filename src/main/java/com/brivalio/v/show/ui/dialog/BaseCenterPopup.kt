/*
 * Base class for centered popups that adds two shared behaviours: leaving EventBus on dismiss, and
 * filling a container with a feed ad. Subclasses that register on EventBus rely on onDismiss here
 * to unregister them.
 */
package com.brivalio.v.show.ui.dialog

import android.app.Activity
import android.widget.FrameLayout
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.FeedAdPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.BottomADParam
import com.lxj.xpopup.core.CenterPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import unnamed.AppConfigHolder

/**
 * Description 居中的弹窗都继承这个
 */
abstract class BaseCenterPopup(
    private val mActivity: Activity,
        private val loadVideoFailListener: (() -> Unit)? = null
) : CenterPopupView(mActivity) {

    override fun onCreate() {
        super.onCreate()
        val adPresenter = BestInterFullRewardAdPresenter.getInstance(mActivity)
    }

    override fun onDismiss() {
        // The check lets popups that never registered pass through, and unregistering happens
        // before the parent's dismiss handling.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDismiss()
    }

    /**
     * 显示底部广告
     */
    fun showBottomAd(flAdContainer: FrameLayout?, param: BottomADParam) {
        // VIP users and a disabled dialog_bottom_ad_switch both hide the container and get no ad.
        // Only when neither applies are the param fields handed to the feed ad presenter, which
        // draws into the given container.
        if (AppConfig.isVip()) {
            flAdContainer?.gone()
            return
        }
        if (!AppConfigHolder.config.isDialog_bottom_ad_switch) {
            flAdContainer?.gone()
            return
        }
        val feeAdPresenter = FeedAdPresenter.getInstance(mActivity)
        feeAdPresenter.setParams(param.isDialog, param.module_type, param.did)
        feeAdPresenter.show(mActivity,flAdContainer)
    }
}
