/*
 * Holds an optional user id that JlRewardAd passes as the ad request's user ID, with a fluent
 * Builder for construction.
 */
package com.garrilix.adnew.ad.reward

class RewardUser(private var userId: String?) {

    fun getUserId() = userId

    class Builder {
        private var userId: String? = null

        fun setUserId(userId: String?): Builder {
            this.userId = userId
            return this
        }

        fun build(): RewardUser {
            return RewardUser(userId)
        }
    }
}
