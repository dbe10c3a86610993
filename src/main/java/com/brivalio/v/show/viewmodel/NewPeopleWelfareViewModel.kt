/*
 * Fetches a drama list through one ApiTask kept for the life of the view model and publishes it in
 * dramasList.
 */
package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.drama.DramaFenleiDramaListBean
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class NewPeopleWelfareViewModel : BaseViewModel() {

    val dramasList = MutableLiveData<DramaFenleiDramaListBean>()

    private val requestManager = ApiTask()

    fun requestDramasList() {
        // The failure callback is empty, so on error dramasList keeps its previous value or stays
        // unset.
        requestManager.requestDramasList(RequestManagerFailKT({
                dramasList.value = it
        },{}))
    }

}
