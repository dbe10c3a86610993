/*
 * Provides a fragment base class that inflates layoutId() and gives the fragment a view model of
 * type VM. In onViewCreated it gets the view model and then calls initView, createObserver and
 * initData, in that order, so views exist before observers and the first loads use them. The first
 * onResume after each view creation calls lazyLoadData. mActivity is set in onAttach and is ready
 * before any of these hooks run.
 */
package com.garrilix.mvvm.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz

/**
 * Fragment基类,带ViewModel
 */
abstract class BaseVmFragmentNew<VM : BaseViewModel> : Fragment() {
    lateinit var mViewModel: VM
    lateinit var mActivity: AppCompatActivity

    /**
     * 是否第一次加载
     */
    private var isFirst = true

    /**
     * The layout is inflated with attachToRoot false, because the fragment manager adds the view
     * to the container itself.
     */
    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    open fun initData() {}

    /**
     * 懒加载: runs once per view, on its first resume
     */
    open fun lazyLoadData() {}

    open fun showLoading(message: String) {}

    open fun dismissLoading() {}

    open fun isFragmentDestroy(): Boolean {
        // With no activity, either before attach or after detach, the fragment counts as
        // destroyed.
        val act = activity ?: return true
        return act.isFinishing || act.isDestroyed || !isAdded || isDetached
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an AppCompatActivity.
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(layoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is reset for each new view. When the view is destroyed and created again, for
        // example on return from the back stack, lazyLoadData runs again on the next resume.
        isFirst = true
        // ViewModelProvider(this) scopes the model to the fragment, so a recreated view gets the
        // same instance for as long as the fragment lives.
        mViewModel = ViewModelProvider(this).get(getVmClazz(this))
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume after onViewCreated loads; later resumes, such as returning from
        // another screen, skip lazyLoadData.
        if (isFirst) {
            isFirst = false
            lazyLoadData()
        }
    }
}
