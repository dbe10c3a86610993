/*
 * Loads a CSJ splash ad, shows it in a container and reports its lifecycle. load starts the SDK
 * request, and loadListener moves status between loading (1), failed (-1) and rendered (2). On
 * render success it stores the ad with a timestamp and notifies the inherited listener.
 * showInContainer then attaches splashAdListener and the ad view, and that listener reports show,
 * click and close to callback. Instances come only from Factory2.create, because the constructor
 * is private.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.adnew.ad.constans.AdType
import com.garrilix.adnew.ad.exception.JlAdException

class SplashAd private constructor(
    private val mediaId: String,
    private val userInfo: UserIdentity?
) : BaseAdWrapper() {
    private val tag = "JLAd-JlSplashAd"
    var callback: SplashAdCallback? = null
    var splashAd: CSJSplashAd? = null
    /**
     * Set on the first close and never reset, so onAdClose and onAdDismiss fire at most once per
     * instance.
     */
    var closed = false


    //提供Wrapper接口内的方法实现
    override fun getBiddingInfo(): MediationAdEcpmInfo? {
        // Null until a render success has stored splashAd; after that, it is the mediation
        // manager's best eCPM info.
        splashAd?.mediationManager?.getBestEcpm()
            ?.let { return it }
        return null
    }

    //当前已经展示了的广告
    override fun getMediationInfo(): MediationAdEcpmInfo? {
        splashAd?.mediationManager?.getShowEcpm()
            ?.let { return it }
        return null
    }

    override fun getAdSource(): String {
        return AdType.SPLASH.name
    }


    override fun toString(): String {
        val stringBuilder = StringBuilder()
        // Without a rendered ad nothing is appended. The cache line is milliseconds since render:
        // rendered at 1000 and read at 4000 gives 3000.
        return splashAd?.let {
            stringBuilder.append("AdName:${it.mediationManager.bestEcpm.sdkName}\n")
            stringBuilder.append("预测Ecpm：${it.mediationManager.bestEcpm.ecpm}\n")
            stringBuilder.append("展示的Ecpm：${it.mediationManager.showEcpm?.ecpm}\n")
            stringBuilder.append("缓存时长：${System.currentTimeMillis() - getTimestamp()}\n")
            stringBuilder.append("isReady()：${isReady3()}\n")
            stringBuilder.toString()
        } ?: stringBuilder.toString()
    }

    /**
     * A View can have only one parent, and addView throws if the view already has one, so the
     * splash view is detached first.
     */
    fun removeFromParent(v: View?) {
        v?.let {
            val vp = it.parent
            if (vp is ViewGroup) {
                vp.removeView(it)
            }
        }
    }

    /**
     * Does nothing before a render success. Setting the listener here, not at load, is what routes
     * show, click and close events to callback.
     */
    fun showInContainer(mSplashContainer: FrameLayout) {
        splashAd?.let {
            it.setSplashAdListener(splashAdListener)
            val splashView: View = it.splashView
            removeFromParent(splashView)
            mSplashContainer.removeAllViews()
            mSplashContainer.addView(splashView)
        }
    }

    fun isReady3(): Boolean {
        // False when no ad is stored or its manager is null.
        return splashAd?.mediationManager?.isReady ?: false
    }


    fun getScreenWidth(context: Context): Int {
        return context.applicationContext.resources.displayMetrics.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        return context.applicationContext.resources.displayMetrics.heightPixels
    }

    /**
     * Only a running load blocks a new one. After a failure, render or show, load can run again
     * and replaces the ad if it succeeds. The image size asks for the full screen in pixels, and
     * the user id is null when there is no userInfo.
     */
    fun load(context: Context) {
        // status 1: a load is already running
        if (status == 1) {
            return
        }
        val adSlot =
            AdSlot.Builder().setCodeId(mediaId)
                .setUserID(userInfo?.userId)
                .setImageAcceptedSize(getScreenWidth(context), getScreenHeight(context))
                .build()
        val ttan = TTAdSdk.getAdManager().createAdNative(context)
        status = 1
        // 3500 is passed to the SDK as the load timeout.
        ttan.loadSplashAd(adSlot, loadListener, 3500)
    }

    private val loadListener = object : TTAdNative.CSJSplashAdListener {
        override fun onSplashLoadFail(p0: CSJAdError?) {
            Log.e(tag, "onSplashLoadFail() called with: p0 = $p0")
            // status -1: failed
            if (status != -1) {
                status = -1
                listener?.let {
                    it.onAdFailed(
                        JlAdException(
                            p0?.code ?: -1,
                            p0?.msg ?: "开屏加载失败了"
                        )
                    )
                }
            }


        }

        override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd) {
            // Only logged, because the ad counts as loaded only after the render success below.
            Log.d(tag, "onSplashLoadSuccess() called")
        }

        override fun onSplashRenderFail(p0: CSJSplashAd?, p1: CSJAdError?) {
            Log.e(tag, "onSplashRenderFail() called with: p0 = $p0, p1 = $p1")

            if (status != -1) {
                status = -1
                listener?.let {
                    it.onAdFailed(
                        JlAdException(
                            p1?.code ?: -1,
                            p1?.msg ?: "开屏渲染失败了"
                        )
                    )
                }
            }
        }

        override fun onSplashRenderSuccess(p0: CSJSplashAd?) {
            Log.d(tag, "onSplashRenderSuccess() called with: p0 = $p0")
            splashAd = p0
            // status 2: loaded and rendered
            status = 2
            // The render time feeds the cache age that toString prints.
            setTimestamp(System.currentTimeMillis())
            listener?.let {
                it.onAdLoaded()
            }
        }
    }

    private val splashAdListener = object : CSJSplashAd.SplashAdListener {
        override fun onSplashAdShow(p0: CSJSplashAd?) {
            Log.d(tag, "onSplashAdShow() called with: p0 = $p0")
            // status 3: shown
            status = 3
            callback?.onAdShow(this@SplashAd)
        }

        override fun onSplashAdClick(p0: CSJSplashAd?) {
            Log.d(tag, "onSplashAdClick() called with: p0 = $p0")
            callback?.onAdClick(this@SplashAd)
        }

        override fun onSplashAdClose(p0: CSJSplashAd?, closeType: Int) {
            Log.d(
                tag, "onSplashAdClose() called with: p0 = $p0, closeType = $closeType"
            )
            if (!closed) {
                closed = true
                // On the first close, onAdClose comes before onAdDismiss; later closes are only
                // logged.
                callback?.onAdClose(this@SplashAd, closeType)
                callback?.onAdDismiss(this@SplashAd)
            } else {
                Log.e(tag, "onSplashAdClose() 多次调用警告")
            }


        }
    }


    companion object Factory2 {
        /**
         * The only way to build an instance; userInfo defaults to null, which leaves the ad slot's
         * user id null.
         */
        fun create(
            mediaId: String,
            userInfo: UserIdentity? = null
        ): SplashAd {
            return SplashAd(mediaId, userInfo)
        }
    }


    /**
     * Receives display events once showInContainer has attached the ad; load results go to the
     * inherited listener instead.
     */
    interface SplashAdCallback {
        fun onAdShow(ad: SplashAd)

        /**
         * 广告消失
         */
        fun onAdDismiss(ad: SplashAd)

        /**
         * 广告点击
         */
        fun onAdClick(ad: SplashAd)

        /**
         * type is the closeType that the SDK passes to onSplashAdClose.
         */
        fun onAdClose(ad: SplashAd, type: Int)
    }
}
