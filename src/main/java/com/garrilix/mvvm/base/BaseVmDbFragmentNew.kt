/*
 * Fragment base on top of BaseVmFragmentNew that builds its view from a data binding of the
 * generic type DB. The binding is held from onCreateView until onDestroyView.
 */
package com.garrilix.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.inflateWithGeneric

/**
 * Fragment基类,带DataBinding
 */
abstract class BaseVmDbFragmentNew<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmFragmentNew<VM>() {
    private var _binding: DB? = null
    /**
     * The !! throws outside the window from onCreateView to onDestroyView.
     */
    val mDatabind: DB get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = inflateWithGeneric<DB>(this, inflater, container, false)
        return mDatabind.root  // 此时_binding已经是DB类型

    }
    /**
     * Returns 0 because this class supplies the view from the binding in onCreateView.
     */
    override fun layoutId(): Int =0

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the parent's teardown, so the binding does not outlive its view.
        _binding = null
    }
}
