/*
 * Wraps one NewerSignInWithdrawInfoBean in tx_daata, which defaults to a new instance but accepts
 * null.
 */
package com.garrilix.common.bean

data class NewerSecondSignInWithdrawInfoBean(
        var tx_daata: NewerSignInWithdrawInfoBean? = NewerSignInWithdrawInfoBean()
)
