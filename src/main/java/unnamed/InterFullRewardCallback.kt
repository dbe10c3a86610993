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

    override fun onAdFailed(adPositionId: Int, lastMsg: String?) {
        super.onAdFailed(adPositionId, lastMsg)
        // On failure the callback is forwarded to the manager with its own ad type, position and
        // task id, and the last error message.
        compat.onAdCallback(compat.adType, compat.position, compat.taskId,
            lastMsg)
    }
}
