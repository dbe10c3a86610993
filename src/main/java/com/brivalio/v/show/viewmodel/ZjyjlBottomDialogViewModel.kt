/*
 * Fetches pass tasks through an ApiTask that is created on first use. The result goes to one of
 * two LiveData: the bean on success, or the failure's errMsg on error.
 */
package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.drama.DramaPassRenWuBean
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ZjyjlBottomDialogViewModel : BaseViewModel() {
    val request: ApiTask by lazy { ApiTask() }
    val passRenWuLiveData = MutableLiveData<DramaPassRenWuBean>()
    val errorLiveData = MutableLiveData<String>()

    fun requestPassRenWu() {
        request.fetchPassTasks(RequestManagerFailKT<DramaPassRenWuBean>({
            passRenWuLiveData.setValue(it)
        }, {
            errorLiveData.setValue(it.errMsg)
        }))
    }
}
