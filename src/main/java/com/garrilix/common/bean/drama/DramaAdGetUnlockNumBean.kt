package com.garrilix.common.bean.drama

import androidx.annotation.Keep

/** The answer to an ad unlock (/Hlkk/setUserUnlcokNumByAd); nothing in the code reads a field of it yet. */
@Keep
class DramaAdGetUnlockNumBean
