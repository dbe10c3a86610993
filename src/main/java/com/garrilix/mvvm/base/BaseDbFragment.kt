/*
 * Fragment base that sets the binding's lifecycle owner after the superclass has created the view
 * and mDatabind.
 */
package com.garrilix.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Fragment基类,带ViewModel和DataBinding; the binding comes from the DB type argument
 */
abstract class BaseDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbFragmentNew<VM, DB>() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = super.onCreateView(inflater, container, savedInstanceState).also {
        // It uses viewLifecycleOwner rather than the fragment, so bound LiveData stops updating
        // when the view is destroyed while the fragment lives on.
        mDatabind.lifecycleOwner = viewLifecycleOwner
    }
}
