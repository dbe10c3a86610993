/*
 * Shows one reward video under the scene code given to setParams and reports the outcome to a
 * Listener, racing the ad against a timer on the main looper. Each show call snapshots the code
 * and listener and posts the timer. The first of the timer, onReady and onFail to arrive decides
 * the outcome, and later ones are ignored. Rewards reach the listener only if the timer did not
 * decide first.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.brivalio.ad.utils.AdNewHelper
import com.brivalio.ad.utils.VideoShowUtil
import com.garrilix.adnew.ad.reward.JlRewardAd
import com.garrilix.adnew.ad.reward.JlRewardAdMgr
import com.garrilix.adnew.ad.reward.RewardUser
import unnamed.AbstractRewardAdListener
import unnamed.UserManager
import unnamed.VersionCheck

/**
 * The old layer's reward video for a scene (the params' code): the one preloaded at start, else a
 * fresh one. Its events are reported under the code and a reward counts toward the ad rules.
 */
open class AdPresenter(protected val activity: Activity) {

    /** Hears the outcome of show: the reward, or no ad. */
    interface Listener {
        fun onReward(code: Int)

        fun onFail(code: Int, msg: String)
    }

    /**
     * The code stays 0 until setParams is called.
     */
    private var code = 0
    private var listener: Listener? = null

    /** The task and did of a reward are the server's business; the ad needs only the scene. */
    fun setParams(code: Int, taskId: String, did: String) {
        // taskId and did are ignored.
        this.code = code
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Shows the reward ad. One that is not ready within timeout ms counts as failed: it may still
     * play once loaded, but its reward no longer reaches the listener.
     */
    fun show(timeout: Long, activity: Activity) {
        // These snapshots keep later setParams or setListener calls from changing a show that is
        // already running.
        val code = code
        val listener = listener
        // answered records that the load outcome is settled; timedOut records that the timer
        // settled it.
        var answered = false
        var timedOut = false
        val timeUp = Runnable {
            answered = true
            timedOut = true
            listener?.onFail(code, "加载超时")
        }
        // With a timeout of 5000 ms, onReady at 3000 ms removes the timer. If nothing arrives by
        // 5000 ms, the listener gets onFail with the timeout text, and a later onReady or onFail
        // returns early.
        MAIN.postDelayed(timeUp, timeout)
        JlRewardAdMgr.show4(VersionCheck.getRewardAdId(), activity, RewardUser(UserManager.getInstance().getUserId()),
            object : AbstractRewardAdListener(code.toString()) {
                override fun onReady() {
                    // Readiness only cancels the timer; the listener hears nothing until a reward
                    // or a failure.
                    if (answered) return
                    answered = true
                    MAIN.removeCallbacks(timeUp)
                }

                override fun onFail(errorCode: Int, errorMsg: String) {
                    // A failure after onReady is dropped too, because answered is already set.
                    if (answered) return
                    answered = true
                    MAIN.removeCallbacks(timeUp)
                    listener?.onFail(code, errorMsg)
                }

                override fun onRewardVerified(ad: JlRewardAd) {
                    // This check runs for every verified reward, even one that timed out.
                    VideoShowUtil.checkShowInterFullAdByAdNum(activity)
                    if (timedOut) return
                    listener?.onReward(code)
                }
            })
    }

    companion object {
        /**
         * One main-looper handler is shared by all presenters, so the timeout always fires on the
         * main thread.
         */
        private val MAIN = Handler(Looper.getMainLooper())

        /**
         * Returns a new presenter on each call; no instance is shared.
         */
        @JvmStatic
        fun create(activity: Activity) = AdPresenter(activity)

        /** Loads a reward ad and an interstitial ahead, for the first reward shown. */
        @JvmStatic
        fun preload(activity: Activity) {
            // Everything is delegated to AdNewHelper.
            AdNewHelper.preloadRewardAds(activity)
        }
    }
}
