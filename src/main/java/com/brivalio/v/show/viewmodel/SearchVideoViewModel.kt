/*
 * Holds two untyped LiveData fields, for search history and bang data, with no logic.
 */
package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class SearchVideoViewModel : BaseViewModel(){
    var searchHistoryLiveData = MutableLiveData<Any>()
    var bangLiveData = MutableLiveData<Any>()
}
