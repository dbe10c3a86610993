/*
 * Runs the inherited reward-video flow for a video-screen module, with the module number as the
 * scene string. Each reward becomes a FullRewardEvent on the default EventBus for whichever screen
 * subscribes.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import com.garrilix.common.event.FullRewardEvent
import org.greenrobot.eventbus.EventBus

/**
 * A reward ad for a module of the video screens; its reward is posted as FullRewardEvent(module
 * type, kind of ad that won, eCPM).
 */
class VideoAdPresenter(activity: Activity) : BestInterFullRewardAdPresenter(activity) {

    fun showVideoAd(activity: Activity, moduleType: Int) {
        showRewardVideo(activity, moduleType.toString(), object : Callback {
            override fun onReward(adPositionId: Int, ecpm: String?) {
                // A null eCPM is posted as "0".
                EventBus.getDefault().post(FullRewardEvent(moduleType, adPositionId, ecpm ?: "0"))
            }
        })
    }

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity) = VideoAdPresenter(activity)
    }
}
