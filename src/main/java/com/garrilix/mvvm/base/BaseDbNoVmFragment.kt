/*
 * Base fragment that inflates its view through a data binding of generic type DB and gets a
 * ViewModel of generic type VM scoped to the fragment. After the view is created, it runs
 * initView, createObserver and initData in that order. On each resume, if the lifecycle is exactly
 * STARTED and loading is still pending, lazyLoadData is posted after lazyLoadTime milliseconds and
 * loading is marked done. Pending posts are removed in onDestroy.
 */
package com.garrilix.mvvm.base

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.ext.inflateWithGeneric

/**
 * Fragment基类,带DataBinding
 */
abstract class BaseDbNoVmFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {
    lateinit var mViewModel: VM
    private var _mDatabind: DB? = null
    /**
     * The !! throws if this is read before onCreateView or after onDestroy. The binding is cleared
     * only in onDestroy, not in onDestroyView.
     */
    val mDatabind: DB get() = _mDatabind!!

    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment. Delayed
     * lazy-load tasks run on it.
     */
    private val handler = Handler()
    /**
     * 是否第一次加载
     */
    private var needLoad = true

    abstract fun initView(savedInstanceState: Bundle?)

    private fun createViewModel(): VM {
        // The ViewModel class is taken from the fragment's generic type, and the cast to Class<VM>
        // is unchecked.
        return ViewModelProvider(this)[getVmClazz(this) as Class<VM>]
    }


    private fun onVisible() {
        // Any state other than STARTED, including RESUMED, skips scheduling.
        if (lifecycle.currentState == Lifecycle.State.STARTED && needLoad) {
            // needLoad is cleared only when the task runs, so the default delay of 300 ms passes
            // before loading is marked done.
            handler.postDelayed({
                lazyLoadData()
                needLoad = false
            }, lazyLoadTime())
        }
    }
    //懒加载延时时间
    open fun lazyLoadTime(): Long {
        return 300
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        setMActivity(context as AppCompatActivity)
    }

    fun setMActivity(activity: AppCompatActivity) {
    }


    open fun isFragmentDestroy(): Boolean {
        // A missing activity counts as destroyed.
        val act = activity ?: return true
        return act.isFinishing || act.isDestroyed || !isAdded || isDetached
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding class comes from the generic DB parameter, and the view is not attached to
        // the container.
        _mDatabind = inflateWithGeneric<DB>(this, inflater, container, false)
        return mDatabind.root // 此时_mDatabind已经是DB类型
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling here makes later reads of mDatabind throw. The removal below keeps a pending
        // lazy load from running after destroy.
        _mDatabind = null
        // 移除所有延迟任务
        handler.removeCallbacksAndMessages(null)
    }


    override fun onResume() {
        super.onResume()
        onVisible()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set back to true so that a newly created view gets its lazy load on the next resume.
        needLoad = true
        // The ViewModel is created before initView, so subclasses can use mViewModel in initView,
        // createObserver and initData.
        mViewModel = createViewModel()
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    fun lazyLoadData() {
    }


    open fun initData() {
    }

    abstract fun createObserver()


    override fun onDestroyView() {
        super.onDestroyView()

    }
}
