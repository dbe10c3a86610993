/*
 * Holds the per-format user configs and enable flags that the bidding calls pass to the reward,
 * interstitial and splash caches. The constructor is private, so the nested Builder is the only
 * way to make one. setAdId derives all three format configs from one id, and build passes the
 * builder's fields to the constructor, whose init block assigns them to read-only properties.
 */
package com.garrilix.adnew.ad.bidding.sri

import com.garrilix.adnew.ad.reward.RewardUser
import unnamed.UserIdentity
import unnamed.UserInfo

class SRIBiddingConfig private constructor(
    adId: String?,
    enableSplash: Boolean,
    enableReward: Boolean,
    enableInterFull: Boolean,
    splashConfig: UserIdentity?,
    rewardConfig: RewardUser?,
    interFullConfig: UserInfo?
) {
    val enableSplash: Boolean ;
    val enableReward: Boolean ;
    val enableInterFull: Boolean ;
    val rewardConfig: RewardUser?
    val splashConfig: UserIdentity?
    val interFullConfig: UserInfo?

    class Builder {
        private var adId: String? = null
        private var rewardConfig: RewardUser? = null
        private var splashConfig: UserIdentity? = null
        private var interFullConfig: UserInfo? = null
        private var enableSplash = true
        private var enableReward = true
        private var enableInterFull = true

        // Calling setAdId replaces all three configs together, each built with the given id as its
        // user id; if it is never called, the three configs stay null.
        fun setAdId(adId: String): Builder{
            this.adId = adId
            rewardConfig = RewardUser.Builder()
                .apply { setUserId(adId) }
                .build()
            interFullConfig = UserInfo.Builder()
                .apply { setUserId(adId) }
                .build()

            splashConfig = UserIdentity.Builder()
                .apply { setUserId(adId) }
                .build()
            return this
        }

        fun build(): SRIBiddingConfig {
            // 所有数据在外面进行初始化完成
            return SRIBiddingConfig( adId, enableSplash, enableReward, enableInterFull, splashConfig, rewardConfig, interFullConfig)
        }
    }

    init {
        this.enableSplash = enableSplash
        this.enableReward = enableReward
        this.enableInterFull = enableInterFull
        this.rewardConfig = rewardConfig
        this.splashConfig = splashConfig
        this.interFullConfig = interFullConfig
    }
}
