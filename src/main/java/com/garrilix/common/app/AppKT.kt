package com.garrilix.common.app

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The app-scope view model: live data that screens across the app share.
 */
class AppViewModel : BaseViewModel() {
    /** The new-user red packet dialog: 2 shown, 0 taken with an ad, 1 taken, 3 closed. */
    val redPacketState = MutableLiveData<Int>()
}

/**
 * Holds the one app-scope view model for the whole process.
 */
class AppKT {
    companion object {
        @JvmField
        val appViewModel = AppViewModel()
    }
}

val appViewModel: AppViewModel
    get() = AppKT.appViewModel

fun appData(): AppViewModel = AppKT.appViewModel
