/*
 * Shows a centred popup that unlocks a drama episode in one of two ways: a countdown that clicks
 * the unlock button when it ends, or a captcha page loaded in a WebView. On create it binds the
 * episode info, then fetches captcha settings for the drama. Whether that fetch succeeds or fails,
 * it registers the JS bridge and then picks the UI branch from params.captchaId. The captcha page
 * calls back through JavaInterface, which sends the validate token to the server and, on a true
 * result, runs the same unlock action as the button. UnlockActions passes close (0) and unlock (1)
 * to the caller's callback.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.text.Html
import android.util.Log
import android.view.ViewTreeObserver
import android.webkit.JavascriptInterface
import androidx.databinding.DataBindingUtil
import com.garrilix.common.bean.YzgzinfoBean
import com.garrilix.common.model.videoshow.YiDunVerifyModel
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.webview.JsInteraction
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogDramaUnlockIaaBinding
import com.brivalio.view.show.ui.util.SizeTagHandler as HtmlTagHandler
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.GlideImageLoader
import unnamed.JsCallback
import unnamed.StatisticsManager
import unnamed.ThreadUtils
import unnamed.ToastUtil
import unnamed.UiTask
import unnamed.runOnMainThread

@SuppressLint("ViewConstructor")
class DramaIaaUnlockDialog(
    context: Context,
    var params: DialogParams,
    var callback: DramaIaaUnlockDialog.(action: Int) -> Unit
) : CenterPopupView(context) {
    /**
     * The binding is created lazily from popupImplView, so it is first read in onCreate once the
     * popup layout exists. It is nullable, so every use goes through safe calls.
     */
    val databinding: DialogDramaUnlockIaaBinding? by lazy {
        DataBindingUtil.bind(
            popupImplView
        )
    }

    var countDownTimer: CountDownTimer? = null

    /**
     * This is the countdown length in milliseconds; startCountdown adds a 200 ms margin to it.
     */
    var countdownDuration = 3000L

    /**
     * This holds the captcha record id sent back through requestYzreport. It stays empty when the
     * fetch fails or returns no id.
     */
    var id = ""

    private val TAG = "DramaIaaUnlockDialog"

    override fun getImplLayoutId(): Int = R.layout.dialog_drama_unlock_iaa

    override fun onCreate() {
        super.onCreate()
        databinding?.actions = UnlockActions()
        bindDramaInfo()

        // Both callbacks end with setupJsBridge and then updateUnlockUi, so the UI is always
        // settled. On failure, params keep the values the caller passed, and a null captchaId
        // leads to the countdown branch.
        requestYzgzInfo(RequestManagerFailKT({ yzgzData ->
            params.captchaId = yzgzData?.yzgz_info?.captcha_id
            params.maximumReward = yzgzData?.maximum_reward
            // A missing captcha type falls back to 1, which selects the slide hint.
            params.captchaType = yzgzData?.yzgz_info?.captcha_type ?: 1
            id = yzgzData?.yzgz_info?.id ?: ""
            setupJsBridge()
            updateUnlockUi()
        },{
            setupJsBridge()
            updateUnlockUi()
        }))
    }

    override fun onDismiss() {
        super.onDismiss()
        cancelCountDown()
    }

    override fun onShow() {
        super.onShow()
        StatisticsManager.getInstance().report(context, "jujipopup_show")
    }

    private fun bindDramaInfo() {
        databinding?.apply {
            // dramaIndex is zero-based, so index 0 is shown as episode 1.
            tvDramaTitle.text = "${params.dramaName}-第${params.dramaIndex + 1}集"
            GlideImageLoader.loadWithDefaults(context, params.dramaCover, ivCover)
            tvWatchAdHint.text = "看广告解锁${params.watchAdUnlockSize}集剧情"
            // This first visibility uses the caller's maximumReward; updateUnlockUi sets it again
            // after the fetch.
            if (params.maximumReward.isNullOrEmpty()) {
                tvTakeMaxRedpaperHint.invisible()
            } else {
                tvTakeMaxRedpaperHint.visible()
            }
        }
    }

    private fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Returns true only when the WebView had history and stepped back. close() uses this so the
     * page navigates back first and the popup is dismissed only when no history is left.
     */
    private fun goBackInWebView(): Boolean {
        if (databinding?.behaviorWebView != null &&
            databinding?.behaviorWebView?.canGoBack() == true
        ) {
            databinding?.behaviorWebView?.goBack()
            return true
        }
        return false
    }

    private fun startCountdown() {
        cancelCountDown()
        // This guard stops a timer from starting when the fetch answers after the popup has
        // already been dismissed.
        if (isDismiss) return

        // 开启倒计时
        countDownTimer = object : CountDownTimer(countdownDuration + 200L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                databinding?.tvDowntime?.text = "${(millisUntilFinished / 1000).toInt()}s"
            }

            // This fires the unlock button's click handler as if the user had tapped it.
            override fun onFinish() {
                // 倒计时结束后自动点击解锁按钮
                databinding?.btnUnlock?.performClick()
            }
        }
        countDownTimer?.start()
    }

    fun requestYzgzInfo(callback: RequestManagerFailKT<YzgzinfoBean>) {
        ApiTask().fetchYzgzInfo(params.dramaId, callback)
    }

    fun requestYzreport(id: String, result: Int) {
        // Both callbacks are empty, so the report is sent without handling its outcome.
        ApiTask().reportYz(id, result.toString(), RequestManagerFailKT({

        }, {

        }))}

    private fun setupJsBridge() {
        // The popup's context must be an Activity; otherwise this cast throws.
        val activity = context as Activity
        val jsInterface = JavaInterface(activity)
        jsInterface.setJsHbyListener(object : JsCallback {
            override fun callNative(data: String) {

            }

            override fun close() {
                Log.e("jdoe","close0000调用了---")
                // JavascriptInterface methods run on a WebView background thread, so the view work
                // is posted to the main thread.
                ThreadUtils.runOnMain(object :UiTask(){
                    override fun run() {
                        if (!goBackInWebView()){
                            dismiss()
                        }
                    }
                })
            }
        })
        // The page's script reaches these methods under the name "android".
        databinding?.behaviorWebView?.addJavascriptInterface(
            jsInterface,
            "android"
        )
    }

    // 只更新 UI 状态（基于当前 captchaId），不做网络请求
    fun updateUnlockUi() {
        if (params.maximumReward.isNullOrEmpty()) {
            databinding?.tvTakeMaxRedpaperHint?.invisible()
        } else {
            databinding?.tvTakeMaxRedpaperHint?.visible()
            databinding?.tvTakeMaxRedpaperHint?.text =
                Html.fromHtml(params.maximumReward ?: "", null, HtmlTagHandler(context))
        }
        // A null or empty captchaId shows the button with the countdown. Any other value shows the
        // captcha WebView instead.
        if (params.captchaId.isNullOrEmpty()) {
            databinding?.apply {
                btnUnlock.visible()
                behaviorWebView.gone()
                tvBehaviorUnlockHint.gone()
                lottieShouzhi.visible()
                tvDowntime.visible()
                startCountdown()
            }
        } else {
            databinding?.apply {
                btnUnlock.gone()
                tvDowntime.gone()
                behaviorWebView.visible()
                tvBehaviorUnlockHint.visible()
                // Type 1 gets the slide hint; every other type gets the generic verification hint.
                if (params.captchaType == 1) {
                    tvBehaviorUnlockHint.text = "滑动解锁剧集"
                } else {
                    tvBehaviorUnlockHint.text = "完成验证后解锁剧集"
                }
                lottieShouzhi.gone()
                // The page loads after the WebView's next layout pass. The listener removes itself
                // at once, so each call loads the page one time.
                behaviorWebView.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            behaviorWebView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            behaviorWebView.loadUrl("file:///android_asset/asdwebjsdk/index.html")
                        }
                    })
            }
        }
    }

    fun submitVerify(validate: String, captchaId: String, callback: RequestManagerFailKT<YiDunVerifyModel.Result>) {
        ApiTask().verifyCaptcha(validate,captchaId,"jiesuo_juji",callback)
    }

    inner class JavaInterface(activity: Activity?) : JsInteraction(activity) {
        @JavascriptInterface
        fun getCaptchaId(): String {
            Log.d(TAG, "getCaptchaId() called")
            // A null captchaId reaches the page as an empty string.
            return params.captchaId ?: ""
        }

        @JavascriptInterface
        fun unlockComplete(validate: String, captchaId: String) {
            Log.d(TAG, "unlockComplete() called")
            // 处理解锁成功的回调
            submitVerify(validate, captchaId, RequestManagerFailKT(
                { result ->
                    runOnMainThread {
                        // Only an explicit true result unlocks. A null or false result dismisses
                        // the popup and shows a failure toast.
                        if (result != null && result.result == true) {
                            databinding?.actions?.onUnlockClick()
                        } else {
                            // 验证失败，显示错误信息
                            dismiss()
                            ToastUtil.showToast("解锁失败")
                        }
                    }
                },
                { errorResult ->
                    runOnMainThread {
                        dismiss()
                        ToastUtil.showToast(errorResult.errMsg)
                    }
                }
            ))
            // The success report (1) is sent right after the verify request, without waiting for
            // the server's verdict.
            requestYzreport(id,1)
        }

        @JavascriptInterface
        fun unlockError(errorCode: Int, errorMsg: String?) {
            Log.d(TAG, "unlockError() called with: errorCode = " + errorCode + ", errorMsg = " + errorMsg)
            // 处理解锁失败的回调
            requestYzreport(id,0)
        }
    }

    /**
     * captchaId, captchaType and maximumReward are vars because onCreate overwrites them with the
     * fetched captcha settings.
     */
    class DialogParams(
        val dramaId: String = "",
        val dramaName: String = "",
        val dramaCover: String = "",
        val dramaIndex: Int = 0,
        var captchaId: String? = null,
        var captchaType: Int = 1,
        val watchAdUnlockSize: Int = 2,
        var maximumReward: String? = "",
    )

    /**
     * onCreate sets this instance on the binding. onClose dismisses the popup itself, while
     * onUnlockClick leaves dismissal to the callback, which receives the dialog as its receiver.
     */
    inner class UnlockActions {
        fun onClose() {
            dismiss()
            StatisticsManager.getInstance().report(context, "jujipopup_close")
            callback(this@DramaIaaUnlockDialog, 0)
        }

        fun onUnlockClick() {
            StatisticsManager.getInstance().report(context, "jujipopup_click")
            // Cancelling here stops the countdown's performClick from firing a second unlock after
            // a manual click or a captcha success.
            cancelCountDown()
            callback(this@DramaIaaUnlockDialog, 1)
        }
    }
}
