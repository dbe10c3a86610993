/*
 * Gives an activity a view model without data binding, turning the observer and loading hooks into
 * no-ops so a subclass overrides only the ones it needs.
 */
package com.garrilix.mvvm.base

import me.hgj.jetpackmvvm.base.activity.BaseVmActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Activity基类,带ViewModel,不带DataBinding: the content view is layoutId()
 */
abstract class BaseNoDbActivity<VM : BaseViewModel> : BaseVmActivity<VM>() {

    override fun createObserver() {}

    override fun showLoading(message: String) {}

    override fun dismissLoading() {}

    /**
     * This is already true once finish() has been called, before onDestroy has run.
     */
    fun isDestroy(): Boolean = isFinishing || isDestroyed
}
