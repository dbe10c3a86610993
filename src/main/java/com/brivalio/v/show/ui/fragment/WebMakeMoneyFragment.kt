package com.brivalio.v.show.ui.fragment

import android.os.Bundle
import android.webkit.JavascriptInterface
import com.brivalio.ad.utils.AdNewHelper
import com.brivalio.v.show.databinding.FragmentWebMakeMoneyBinding
import com.brivalio.v.show.viewmodel.WebMakeMoneyViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.common.bean.LiveDataResult
import com.garrilix.mvvm.base.BaseDbFragment
import com.google.gson.Gson
import unnamed.VersionCheck
import unnamed.runOnMainThread

/**
 * The make-money tab (tab ids 7 and 33): the bundled make-money page. Its bridge `android` plays a
 * reward video for the page's video reward (answered to the page's lookVideoResult) and withdraws.
 */
class WebMakeMoneyFragment : BaseDbFragment<WebMakeMoneyViewModel, FragmentWebMakeMoneyBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mViewModel.attach(mActivity)
        mDatabind.jlWebView.addJavascriptInterface(MakeMoneyJsInterface(), "android")
        mDatabind.jlWebView.loadUrl(PAGE_URL)
    }

    override fun createObserver() {
        mViewModel.lookVideoRewardResult.observe(viewLifecycleOwner) {
            mDatabind.jlWebView.evaluateJavascript("lookVideoResult(${Gson().toJson(Gson().toJson(it))})", null)
        }
    }

    override fun onDestroy() {
        mViewModel.clear()
        super.onDestroy()
    }

    inner class MakeMoneyJsInterface {
        @JavascriptInterface
        fun lookVideo() = runOnMainThread {
            AdNewHelper.showRewardAd(mActivity, "赚钱页", object : AdNewHelper.AdCallback {
                override fun onFail(errorCode: Int, errorMsg: String) {
                    mViewModel.lookVideoRewardResult.value = LiveDataResult(success = false, errorMsg = errorMsg)
                }

                override fun onSuccess(ecpm: String?) {
                    mViewModel.requestCkkkLookVideoReward(VersionCheck.getSriRewardAdId())
                }
            })
        }

        @JavascriptInterface
        fun withdraw(json: String, type: Int) = runOnMainThread {
            mViewModel.requestWithdraw(Gson().fromJson(json, WithdrawInfoBean::class.java), type)
        }
    }

    companion object {
        const val PAGE_URL = "file:///android_asset/h5/make_money.html"
    }
}
