/*
 * Implements the drama SDK's unlock listener with empty bodies. A subclass that keeps
 * unlockFlowStart never calls the UnlockCallback it receives. One that keeps showCustomAd never
 * calls its CustomAdCallback.
 */
package unnamed

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama

/**
 * Every step of the unlock flow is a no-op, so subclasses override only the steps they need.
 */
open class UnlockListenerAdapter : IDJXDramaUnlockListener {
    override fun unlockFlowStart(
        drama: DJXDrama, callback: IDJXDramaUnlockListener.UnlockCallback, map: Map<String, Any>?
    ) {
    }

    /**
     * errCode and map may be null, as the signature allows.
     */
    override fun unlockFlowEnd(
        drama: DJXDrama, errCode: IDJXDramaUnlockListener.UnlockErrorStatus?, map: Map<String, Any>?
    ) {
    }

    override fun showCustomAd(drama: DJXDrama, callback: IDJXDramaUnlockListener.CustomAdCallback) {
    }
}
