/*
 * Shows several kinds of ads from one app-wide object that keeps one presenter per ad kind. Each
 * presenter field is delegated to a KWeakReference, and each show method creates its presenter
 * only when that field reads null, then reuses it on later calls. Every method returns silently
 * when the Activity is null. Reward videos go through BestInterFullRewardAdPresenter; the
 * parameter-based variant adds a RewardVideoManager that turns reward and error events into calls
 * carrying the param's position.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import android.widget.FrameLayout
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.FeedAdNativeSinglePresenter
import com.garrilix.ad.msdk.presenter.FeedAdSmallPresenter
import com.garrilix.ad.msdk.presenter.FullScreenPresenter
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.reference.KWeakReference
import kotlin.jvm.JvmStatic
import me.hgj.jetpackmvvm.ext.view.gone

object AdDisplayManager {
    private val rewardVideoPresenterRef = KWeakReference<BestInterFullRewardAdPresenter?>()
    private var mRewardVideoPresenter: BestInterFullRewardAdPresenter? by rewardVideoPresenterRef
    private val interactionPresenterRef = KWeakReference<InterFullSinglePresenter?>()
    private var mInteractionAdPresenter: InterFullSinglePresenter? by interactionPresenterRef
    private val fullScreenPresenterRef = KWeakReference<FullScreenPresenter?>()
    private var mFullScreenPresenter: FullScreenPresenter? by fullScreenPresenterRef
    private val feedSmallPresenterRef = KWeakReference<FeedAdSmallPresenter?>()
    private var mFeedAdSmallPresenter: FeedAdSmallPresenter? by feedSmallPresenterRef
    private val feedNativePresenterRef = KWeakReference<FeedAdNativeSinglePresenter?>()
    private var mFeedAdNativeSinglePresenter: FeedAdNativeSinglePresenter? by feedNativePresenterRef
    @JvmStatic
    fun showFeedAdSmall(activity: Activity?, layout: FrameLayout?, bean: BannerFeedBean?) {
        if (activity == null || layout == null) {
            return
        }
        if (mFeedAdSmallPresenter == null) {
            mFeedAdSmallPresenter = FeedAdSmallPresenter(activity)
        }
        mFeedAdSmallPresenter?.run {
            setAdType(bean?.smallAdType ?: 1, bean?.moduleType)
            setDarkStyle(bean?.isDarkStyle ?: false)
            showAd(layout, activity)
        }
    }

    /**
     * All three callbacks default to null, and each one that is given receives the same type that
     * was passed in here.
     */
    @JvmStatic
    fun showInteractionAd(
        activity: Activity?,
        type: Int,
        onShow: ((Int) -> Unit)? = null,
        onClose: ((Int) -> Unit)? = null,
        onLoaded: ((Int) -> Unit)? = null
    ) {
        if (activity == null) {
            return
        }
        if (mInteractionAdPresenter == null) {
            mInteractionAdPresenter = InterFullSinglePresenter.getInstance(activity)
        }
        // The anonymous AdCallback2 captures this call's callbacks, so each showAd call is given
        // its own set.
        mInteractionAdPresenter?.showAd(type, object : AdCallback2 {
            override fun onAdShow() {
                onShow?.invoke(type)
            }

            override fun onAdClose() {
                onClose?.invoke(type)
            }

            override fun onAdLoaded() {
                onLoaded?.invoke(type)
            }
        }, activity)
    }

    /**
     * The preload flag is written on the shared presenter on every call, so false, the default,
     * overrides a true left by an earlier call.
     */
    @JvmStatic
    fun showRewardVideoAd(
        activity: Activity?,
        moduleType: String,
        preload: Boolean = false,
        callback: BestInterFullRewardAdPresenter.Callback
    ) {
        if (activity == null) {
            return
        }
        if (mRewardVideoPresenter == null) {
            mRewardVideoPresenter = BestInterFullRewardAdPresenter.getInstance(activity)
        }
        mRewardVideoPresenter?.isPreload = preload
        mRewardVideoPresenter?.showRewardVideo(activity, moduleType, callback)
    }

    @JvmStatic
    fun showRewardVideoWithParam(
        activity: Activity?,
        param: RewardVideoParam,
        onReward: ((Int) -> Unit)? = null,
        onError: ((Int) -> Unit)? = null
    ) {
        if (activity == null) {
            return
        }
        if (mRewardVideoPresenter == null) {
            mRewardVideoPresenter = BestInterFullRewardAdPresenter.getInstance(activity)
        }
        // Built fresh on each call, so reward data and callbacks from earlier calls are not
        // carried over.
        val adRewardManagerChaiGe = RewardVideoManager(activity, param.type)
        val taskId = param.taskId
        val did = param.did
        // TextUtils.isEmpty is true for both null and "", so a missing taskId or did is sent as
        // "".
        adRewardManagerChaiGe.setRewardInfo(
            param.position, if (TextUtils.isEmpty(taskId)) "" else taskId, if (TextUtils.isEmpty(did)) "" else did, param.isShowADTip
        )
        // The gold amount, the kind and the error text are dropped, and both callers get only
        // param.position. For example, a position of 3 reaches onReward or onError as 3.
        adRewardManagerChaiGe.setCallback(object : RewardCallback2 {
            override fun onReward(gold: Float, kind: String) {
                onReward?.invoke(param.position)
            }

            override fun onError(s: String) {
                onError?.invoke(param.position)
            }
        })
        // Called before every parameter-based reward video is shown.
        AppConfig.instance.resetRewardState(0)
        mRewardVideoPresenter?.showRewardVideo(
            activity, adRewardManagerChaiGe.getModuleType(), InterFullRewardCallback(adRewardManagerChaiGe)
        )
    }
    /**
     * When ads are disabled, the layout is hidden and the method returns before any presenter is
     * created.
     */
    fun showFeedNativeAd(
        activity: Activity?,
        layout: FrameLayout?,
        mNativeFeedBean: NativeFeedBean,
        listener: AdStateListener? = null

    ) {
        if (activity == null) {
            return
        }
        if (AppConfig.instance.isAdDisabled()) {
            layout?.gone()
            return
        }
        if (mFeedAdNativeSinglePresenter == null) {
            mFeedAdNativeSinglePresenter = FeedAdNativeSinglePresenter.create(activity)
        }
        // setAdStateListener runs only for a non-null listener, so a call without one leaves the
        // presenter's listener as it was. The apply block hands back the same presenter.
        listener?.let{
            mFeedAdNativeSinglePresenter = mFeedAdNativeSinglePresenter?.apply { setAdStateListener(it) }
        }
        mFeedAdNativeSinglePresenter?.run {
            bindData(mNativeFeedBean.isDialog, mNativeFeedBean.moduleType,mNativeFeedBean.did)
            show(activity, layout)
        }
    }

    @JvmStatic
    fun showInteractionAdSimple(activity: Activity?, type: Int) {
        showInteractionAd(activity, type)
    }
}
