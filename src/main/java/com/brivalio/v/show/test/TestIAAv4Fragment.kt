/*
 * Test screen that binds a Controller to its data-binding layout so each controller method fires
 * one ad format or dialog through AdNewHelper and XPopup. Most ad callbacks are empty, and a few
 * show the returned eCPM in a toast. The controller keeps the last unlock dialog in popupView, so
 * a repeat call closes a visible one before opening the next. Unlock-dialog button tags and config
 * flags from AppConfigGate decide whether a follow-up splash ad runs.
 */
package com.brivalio.v.show.test

import android.graphics.Color
import android.os.Bundle
import com.garrilix.mvvm.base.BaseDbFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.brivalio.v.show.databinding.FragmentTestIaaV4Binding
import com.brivalio.v.show.ui.dialog.DramaIaaUnlockDialog
import com.brivalio.v.show.ui.dialog.LoginDialog
import com.brivalio.v.show.ui.fragment.WithdrawFragment
import com.brivalio.ad.utils.AdNewHelper
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.AppConfigGate
import unnamed.DismissListener
import com.lxj.xpopup.interfaces.SimpleCallback as PopupListenerAdapter
import unnamed.ScreenUtils
import unnamed.ToastUtil

class TestIAAv4Fragment : BaseDbFragment<BaseViewModel, FragmentTestIaaV4Binding>() {

    override fun initView(savedInstanceState: Bundle?) {
        // The controller is an inner class, so its methods can reach requireActivity, mActivity
        // and childFragmentManager of this fragment.
        mDatabind.setController(Controller())
    }

    /**
     * Splash ad under the unlock-dialog scene name, with empty callbacks; the unlock dialog's
     * handlers call it as a follow-up ad.
     */
    fun showUnlockAd() {
        AdNewHelper.showSplashAd(requireActivity(), "解锁弹窗", object : AdNewHelper.AdCallback {
            override fun onSuccess(showEcpm: String?) {}
            override fun onFail(errorCode: Int, errorMsg: String) {}
        })
    }

    inner class Controller {

        /**
         * Last unlock dialog shown, or null before the first one; read only by
         * showDramaUnlockDialog.
         */
        private var popupView: BasePopupView? = null

        /**
         * Reward ad with fallback; both callbacks are empty, so no result reaches this screen.
         */
        fun showRewardAd() {
            AdNewHelper.showRewardAdWithFallback(requireActivity(), "测试混竞激励", true, object : AdNewHelper.AdCallback {
                override fun onSuccess(showEcpm: String?) {
                }

                override fun onFail(errorCode: Int, errorMsg: String) {
                }
            })
        }

        /**
         * On success, toasts the eCPM string, which may be null; a failure is silent.
         */
        fun showSplashAd() {
            AdNewHelper.showMixAd(requireActivity(), "测试混竞开屏", object : AdNewHelper.AdCallback {
                override fun onSuccess(showEcpm: String?) {
                    ToastUtil.showToast("混竞开屏成功：ecpm:$showEcpm")
                }

                override fun onFail(errorCode: Int, errorMsg: String) {
                }
            })
        }

        fun showRewardVideo() {
            AdNewHelper.showRewardAd(requireActivity(), "测试激励视屏", object : AdNewHelper.AdCallback {
                override fun onSuccess(showEcpm: String?) {
                    ToastUtil.showToast("激励视频成功：ecpm:$showEcpm")
                }

                override fun onFail(errorCode: Int, errorMsg: String) {
                }
            })
        }

        /**
         * Makes the same splash-ad call as the fragment's showUnlockAd.
         */
        fun showUnlockRewardAd() {
            AdNewHelper.showSplashAd(requireActivity(), "解锁弹窗", object : AdNewHelper.AdCallback {
                override fun onSuccess(showEcpm: String?) {}
                override fun onFail(errorCode: Int, errorMsg: String) {}
            })
        }

        fun showDramaUnlockDialog() {
            // Fixed test values fill the dialog parameters.
            val params = DramaIaaUnlockDialog.DialogParams(
                "xvr",
                "剧集名称",
                "",
                0
            )
            // Closes a still-visible previous dialog, so two unlock dialogs never stack.
            if (popupView != null && popupView!!.isShow()) {
                popupView?.dismiss()
            }
            val mContext = mActivity
            // Caps the popup at 90% of screen width, for example 1080 px gives 972 px.
            val mDialog = XPopup.Builder(
                mContext
            ).maxWidth(
                (ScreenUtils.getScreenWidth(
                    mContext
                ) * 0.90f).toInt()
            )
            // The callback calls dismiss first, then branches on the tag; tags other than 0 and 1
            // do nothing more.
            val dialog = DramaIaaUnlockDialog(
                requireActivity(),
                params,
            ) { tag ->
                dismiss()
                when (tag) {
                    0 -> {
                        // Tag 0 is the close path, and the splash ad follows only when this config
                        // flag is on.
                        if (AppConfigGate.isShowKpWhenUnlockDialogClose) {
                            showUnlockAd()
                        }
                    }

                    1 -> {
                        // Tag 1 plays a reward ad; only its success, gated by a second flag, leads
                        // to the splash ad.
                        AdNewHelper.showRewardAdWithFallback(requireActivity(), "解锁弹窗", adCallback = object : AdNewHelper.AdCallback {
                            override fun onSuccess(showEcpm: String?) {
                                if (AppConfigGate.isShowKpWhenUnlockDialog) {
                                    showUnlockAd()
                                }
                            }

                            override fun onFail(errorCode: Int, errorMsg: String) {}

                            override fun onShow(showEcpm: String?) {}

                        })
                    }
                }
            }
            // Attaches the width-capped builder settings before show, so they apply to this
            // display.
            mDialog.asCustom(dialog)
            dialog.show()
            // Stored after showing, so the next call can find and dismiss this dialog.
            popupView = dialog
        }

        fun showWithdraw() {
            val fragment = WithdrawFragment.newInstance()
            // The dismiss listener is empty, so closing the withdraw dialog triggers nothing here.
            fragment.setDismissListener(object : DismissListener { override fun onDismiss() {} })
            // Showing through childFragmentManager ties the dialog to this fragment's lifecycle.
            fragment.showDialog(childFragmentManager)
        }

        fun showLoginDialog() {
            // Only tag 0 from the login dialog starts a mix ad; any other tag is ignored.
            LoginDialog(mActivity) {
                when (it) {
                    0 -> {
                        AdNewHelper.showMixAd(mActivity, "登录弹窗", object : AdNewHelper.AdCallback {
                            override fun onSuccess(showEcpm: String?) {}
                            override fun onFail(errorCode: Int, errorMsg: String) {}
                        })
                    }
                }
            }.let {
                // Back press and outside taps cannot close it, so only the dialog's own actions
                // do; the shadow is black at alpha CC (about 80%).
                XPopup.Builder(mActivity)
                    .dismissOnTouchOutside(false).dismissOnBackPressed(false)
                    .shadowBgColor(Color.parseColor("#CC000000")).setPopupCallback(object : PopupListenerAdapter() {
                        override fun onCreated(view: BasePopupView?) {
                            // Only delegates to the base callback.
                            super.onCreated(view)
                        }
                    })
                    .asCustom(it).show()
            }
        }
    }

    override fun onDestroyView() {
        // Adds no cleanup beyond the base class.
        super.onDestroyView()
    }

}
