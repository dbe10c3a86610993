/*
 * Holds the settings for the rewarded/interstitial bid: mute, skip permission and one user config
 * for each ad type. Instances come only from Builder, whose setMediaId creates both user configs
 * from the same id.
 */
package com.garrilix.adnew.ad.bidding.rewardInterstitial

import com.garrilix.adnew.ad.reward.RewardUser
import unnamed.UserInfo

class RIBiddingConfig private constructor(
    mediaId: String?, mute: Boolean,
    skipEnabled: Boolean, rewardConfig: RewardUser?, interConfig: UserInfo?
) {
    val skipEnabled: Boolean
    val mute: Boolean
    var rewardConfig: RewardUser?
        private set
    var interConfig: UserInfo?
        private set

    class Builder {
        private var mediaId: String? = null
        private var rewardConfig: RewardUser? = null
        /**
         * By default the ad is muted and skipping is allowed, unless the setters below change
         * this.
         */
        private var mute: Boolean = true
        private var interConfig: UserInfo? = null
        private var skipEnabled: Boolean = true

        fun setMute(`val`: Boolean): Builder {
            this.mute = `val`
            return this
        }

        fun build(): RIBiddingConfig {
            return RIBiddingConfig(
                this.mediaId, this.mute, this.skipEnabled, this.rewardConfig,
                this.interConfig
            )
        }

        fun setMediaId(`val`: String): Builder {
            this.mediaId = `val`
            // Setting the media id replaces both sub-configs. These builder fields are set nowhere
            // else, so without this call they stay null.
            this.rewardConfig = RewardUser.Builder().setUserId(`val`).build()
            this.interConfig = UserInfo.Builder().setUserId(`val`).build()
            return this
        }

        /**
         * 设置广告播放时是否允许点击跳过
         */
        fun setSkipEnabled(`val`: Boolean): Builder {
            this.skipEnabled = `val`
            return this
        }
    }

    /**
     * Copies the constructor values into the properties; mediaId is taken as a parameter but is
     * not stored.
     */
    init {
        this.skipEnabled = skipEnabled
        this.mute = mute
        this.rewardConfig = rewardConfig
        this.interConfig = interConfig
    }
}
