/*
 * Base dialog fragment that inflates layoutId() with data binding, makes the window full-width,
 * transparent, dimmed and not cancelable, and creates a VM scoped to itself. After view creation
 * it runs initView, createObserver and initData. On resume it waits lazyLoadTime and then starts
 * observing network state, passing only later changes to onNetworkStateChanged. Closing with
 * dismiss or onDismiss(result) invokes the callback, posts a DataWrapper of the show tag and the
 * result on EventBus, and clears isDialogVisible.
 */
package com.garrilix.mvvm.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager

import org.greenrobot.eventbus.EventBus

import unnamed.Callback2
import unnamed.DataWrapper

/**
 * DialogFragment基类，带DataBinding
 */
abstract class BaseVmDbDialogFragment<VM : BaseViewModel, DB : ViewDataBinding> :
    DialogFragment() {

    /**
     * Set only by onDismiss(result). dismiss() posts whatever value it already holds, which is
     * null if onDismiss(result) was never called.
     */
    private var result: Any? = null

    /**
     * 该对话框是否在显示状态。
     *
     * 返回 true 表示对话框已经显示且尚未被销毁，适用于需要避免重复弹窗或判断状态的场景。
     *
     * ⚠️ 注意：当子类重写了 [dismiss] 方法，用于自定义关闭逻辑时，请确保将 [isDialogVisible] 置为 false 更新状态。
     */
    var isDialogVisible = false
        /**
         * Set to true in onCreateView and back to false in releaseAndNotify.
         */
        protected set

    /**
     * Read only by applyWindowStyle. Nothing shown changes it from CENTER.
     */
    private var gravity = Gravity.CENTER

    lateinit var mViewModel: VM
    lateinit var mDatabind: DB
    private val handler = Handler()
    /**
     * Recorded by show and sent as the key of the EventBus result.
     */
    private var tag: String? = ""
    /**
     * 是否第一次加载
     */
    private var needLoad = true

    private var callback: Callback2? = null

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    private fun createViewModel(): VM {
        return ViewModelProvider(this)[getVmClazz(this) as Class<VM>]
    }

    private fun onVisible() {
        if (lifecycle.currentState == Lifecycle.State.STARTED && needLoad) {
            // Posts network observation rather than a lazy-load method. needLoad blocks another
            // post only once observation has registered.
            handler.postDelayed({ observeNetworkState() }, lazyLoadTime())
        }
    }

    open fun lazyLoadTime(): Long {
        return 300
    }

    private fun observeNetworkState() {
        // Checked again because the fragment may have been removed during the delay.
        if (isFragmentDestroy()){
            return
        }
        // A value delivered during registration still sees needLoad as true and is ignored. Only
        // changes that arrive after the next line reach onNetworkStateChanged.
        NetworkStateManager.instance.mNetworkStateCallback.observeInFragment(this) {
            if (!needLoad) {
                onNetworkStateChanged(it)
            }
        }
        needLoad = false
    }

    /**
     * 网络变化监听 子类重写
     */
    open fun onNetworkStateChanged(netState: NetState) {}

    private fun applyWindowStyle() {
        val window = dialog?.window
        // When the dialog window or the activity is missing, the view is shown without any of this
        // styling.
        if (activity == null || window == null) return

        // Both touch-outside and back-press cancelling are turned off, so the dialog closes only
        // through code.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        val lp = window.attributes
        lp.gravity = gravity
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        window.setDimAmount(0.82f)
        // Only the width is forced. Height keeps whatever the attributes already held.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
    }

    private fun releaseAndNotify() {
        // The order is callback, then event, then flag. Subscribers see the event while
        // isDialogVisible is still true.
        callback?.call()
        EventBus.getDefault().post(DataWrapper(tag, result))
        isDialogVisible = false
    }

    /**
     * 子类可重写此方法实现自定义关闭逻辑。
     *
     * 注意：重写 dismiss 时，请在适当位置将 [isDialogVisible] 置为 false 以更新状态，
     * 防止出现 [isDialogVisible] 状态不一致的问题。
     */
    override fun dismiss() {

        // Listeners are notified before the fragment's own dismissal runs.
        releaseAndNotify()

        super.dismiss()

    }

    open fun isFragmentDestroy(): Boolean {
        val act = activity ?: return true
        return act.isFinishing || act.isDestroyed || !isAdded || isDetached
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Marked visible when the view is created, before window styling.
        isDialogVisible = true
        applyWindowStyle()
        return DataBindingUtil.inflate<DB>(
            inflater, layoutId(), container, false
        ).also {
            mDatabind = it
            // The fragment, not its view lifecycle owner, drives LiveData updates to the binding.
            mDatabind.lifecycleOwner = this
        }.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // 移除所有延迟任务
        handler.removeCallbacksAndMessages(null)
    }


    override fun onDismiss(dialog: DialogInterface) {
        // When a subclass intercepts, DialogFragment's own dismiss handling is skipped.
        if (!isDismissIntercepted()) {
            super.onDismiss(dialog)
        }
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset so that the next resume schedules network observation.
        needLoad = true
        mViewModel = createViewModel()
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    open fun initData() {
    }

    /**
     * 创建liveData观察者
     */
    abstract fun createObserver()

    override fun show(manager: FragmentManager, tag: String?) {
        this.tag = tag
        try {
            // Removing this instance first lets show be called again on a dialog already added. If
            // an exception is thrown, it is printed and the dialog is not shown.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 关闭并返回结果
     */
    open fun onDismiss(result: Any? = null) {
        // Called with no argument, this overload runs with result null. That value is stored and
        // then posted in releaseAndNotify.
        this.result = result
        releaseAndNotify()
        try {
            // Dismissing with state loss allowed lets this work after the host's state has been
            // saved. Any exception is printed.
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 是否拦截 dismiss 的默认行为。
     */
    open fun isDismissIntercepted(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
