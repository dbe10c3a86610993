package unnamed

/**
 * The app's ad settings: the code ids of its ad slots at the ad network (one per ad kind; the
 * bidding layers use their own reward and interstitial slots) and the extra data sent with a
 * reward ad request. The presenters of com.garrilix.ad.msdk are the old ad layer.
 */
object VersionCheck {
    private const val SPLASH_AD_ID = "jl_splash"
    private const val REWARD_AD_ID = "jl_reward"
    private const val RI_INTER_FULL_AD_ID = "jl_ri_inter_full"
    private const val SRI_REWARD_AD_ID = "jl_sri_reward"
    private const val SRI_INTER_FULL_AD_ID = "jl_sri_inter_full"
    private const val INTER_FULL_AD_ID = "jl_inter_full"
    private const val FULL_SCREEN_AD_ID = "jl_full_screen"
    private const val FEED_AD_ID = "jl_feed"

    @JvmStatic
    fun getSplashAdId() = SPLASH_AD_ID

    @JvmStatic
    fun getRewardAdId() = REWARD_AD_ID

    @JvmStatic
    fun getRiInterFullAdId() = RI_INTER_FULL_AD_ID

    @JvmStatic
    fun getSriRewardAdId() = SRI_REWARD_AD_ID

    @JvmStatic
    fun getSriInterFullAdId() = SRI_INTER_FULL_AD_ID

    @JvmStatic
    fun getInterFullAdId() = INTER_FULL_AD_ID

    @JvmStatic
    fun getFullScreenAdId() = FULL_SCREEN_AD_ID

    @JvmStatic
    fun getFeedAdId() = FEED_AD_ID

    /** The user the reward is for, so that the ad network's reward callback can name them. */
    @JvmStatic
    fun gromoreExtra() = UserManager.getInstance().getUserId()

    /** Whether the old layer (the msdk presenters) shows the reward videos. */
    @JvmStatic
    fun isOldVersion() = true
}
