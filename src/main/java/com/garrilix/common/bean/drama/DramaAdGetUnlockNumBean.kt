package com.garrilix.common.bean.drama

/** The data of /Hlkk/setUserUnlcokNumByAd; its fields come with the screens that read them. */
class DramaAdGetUnlockNumBean
