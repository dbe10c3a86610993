/*
 * An event object with two Int fields read as given. The nullable constructor argument ecpm is
 * stored in a non-null property, so a receiver never has to check it for null.
 */
package com.garrilix.common.event

/**
 * Posted when a reward video ends (RewardVideoManager) as EventMessage(callback type, position,
 * ecpm). position is the kind of ad flow (the callback type, or SWITCH_TAB); code is the position
 * the reward was asked for, the module type a host passed (999 for a withdrawal waiting for its
 * ad, 20094 for the speed-up video). A missing ecpm is "0".
 */
class EventMessage(
    val position: Int,
    val code: Int,
    ecpm: String? = null
) {
    val ecpm: String = ecpm ?: "0"

    companion object {
        const val SWITCH_TAB = 4000
    }
}
