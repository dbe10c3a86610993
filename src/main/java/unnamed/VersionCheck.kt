/*
 * Each getter passes a slot name that yields both the storage key and the fallback id, so a stored
 * value overrides the built-in one. The reward extra is simply the stored user id.
 */
package unnamed

/**
 * The app's ad settings: the code id of each ad slot at the ad network, kept in KeyValueStore
 * under KEY_AD_ID_<slot> with the app's own ids as defaults (the bidding layers use their own
 * reward and interstitial slots), and the extra data sent with a reward ad request.
 */
object VersionCheck {

    /**
     * For example, slot REWARD reads KEY_AD_ID_REWARD and falls back to jl_reward; RI_INTER_FULL
     * falls back to jl_ri_inter_full.
     */
    private fun adId(slot: String) = KeyValueStore.getString("KEY_AD_ID_$slot", "jl_${slot.lowercase()}")

    @JvmStatic
    fun getSplashAdId() = adId("SPLASH")

    @JvmStatic
    fun getRewardAdId() = adId("REWARD")

    @JvmStatic
    fun getRiInterFullAdId() = adId("RI_INTER_FULL")

    @JvmStatic
    fun getSriRewardAdId() = adId("SRI_REWARD")

    @JvmStatic
    fun getSriInterFullAdId() = adId("SRI_INTER_FULL")

    @JvmStatic
    fun getInterFullAdId() = adId("INTER_FULL")

    @JvmStatic
    fun getFullScreenAdId() = adId("FULL_SCREEN")

    @JvmStatic
    fun getFeedAdId() = adId("FEED")

    /** The user the reward is for, so that the ad network's reward callback can name them. */
    @JvmStatic
    fun gromoreExtra() = UserManager.getInstance().getUserId()

    /** The reward videos of the msdk presenters (the old ad layer) count as "old" in the statistics. */
    @JvmStatic
    fun isOldVersion() = true
}
