/*
 * Declares LiveData fields for a screen but has no load methods, so the only values set here are
 * the starting ones.
 */
package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.FailedTypeBean
import com.garrilix.common.bean.HomeCircleRedBean
import com.garrilix.common.bean.RedPacketBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class HonourDramaViewModel : BaseViewModel() {

    val loadingLiveData = MutableLiveData<Boolean>()
    val failedLiveData = MutableLiveData<FailedTypeBean>()
    val flagLiveData = MutableLiveData<Boolean>()
    val enabledLiveData = MutableLiveData<Boolean>(false)
    val xiaoERedLiveData = MutableLiveData<HomeCircleRedBean>()
    val newUserRedPacketLiveData = MutableLiveData<RedPacketBean>()
    val idLabelLiveData = MutableLiveData<String>()

    init {
        // Gives flagLiveData a starting false. Apart from enabledLiveData, the other fields start
        // with no value.
        flagLiveData.value = false
    }
}
