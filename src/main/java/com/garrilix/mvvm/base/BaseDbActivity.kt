/*
 * Activity base whose content is a DataBinding inflated for the DB type argument and returned from
 * initDataBind; the binding observes LiveData with the activity as its lifecycle owner.
 */
package com.garrilix.mvvm.base

import android.view.View

import androidx.databinding.ViewDataBinding

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.inflateWithGeneric

/**
 * Activity基类,带ViewModel和DataBinding: the content view is the binding of the DB type argument
 */
abstract class BaseDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseNoDbActivity<VM>() {
    lateinit var mDatabind: DB

    override fun layoutId(): Int = 0

    override fun initDataBind(): View {
        mDatabind = inflateWithGeneric(this, layoutInflater, null, false)
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }
}
