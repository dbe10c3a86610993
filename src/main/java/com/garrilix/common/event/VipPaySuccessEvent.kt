/*
 * Carries a member type and a drama id; consume() sets consumed, and nothing clears it afterwards.
 */
package com.garrilix.common.event

/** A VIP purchase succeeded for this member type and drama; a subscriber marks it consumed. */
data class VipPaySuccessEvent(
    private val isMember: Int,
    val dramaId: String
) {
    var consumed = false
        private set

    fun getIsMember(): Int = isMember

    fun consume() {
        consumed = true
    }
}
