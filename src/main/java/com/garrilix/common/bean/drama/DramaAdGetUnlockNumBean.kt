package com.garrilix.common.bean.drama

import androidx.annotation.Keep

/** The answer to an ad unlock (/Hlkk/setUserUnlcokNumByAd); the app stamps it with the ecpm of the ad that unlocked. */
@Keep
class DramaAdGetUnlockNumBean(var adEcpm: String? = null)
