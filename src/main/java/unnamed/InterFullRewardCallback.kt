package unnamed

import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.event.CommonEvent
import org.greenrobot.eventbus.EventBus

open class InterFullRewardCallback(val compat: RewardVideoManager) : BestInterFullRewardAdPresenter.Callback {
    override fun onAdLoaded(adPositionId: Int) {
        super.onAdLoaded(adPositionId)
    }

    override fun onAdClosed(adPositionId: Int) {
        super.onAdClosed(adPositionId)
    }

    /**
     * A skip also broadcasts a CommonEvent on the default EventBus.
     */
    override fun skip(adPositionId: Int) {
        super.skip(adPositionId)
        EventBus.getDefault().post(CommonEvent())
    }

    override fun onReward(adPositionId: Int, ecpm: String?) {
        super.onReward(adPositionId, ecpm)
        // The reward is forwarded to the manager with its own ad type, position and task id, and
        // the ad's eCPM.
        compat.onAdCallback(compat.getAdType(), compat.getPosition(), compat.getTaskId(),
            ecpm)
    }
}
