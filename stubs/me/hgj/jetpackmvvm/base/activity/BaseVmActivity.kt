/*
 * Stand-in for JetpackMvvm 1.x (hegaojian, me.hgj.jetpackmvvm), served only on JitPack: the activity
 * base class that sets the content view and creates the view model named by the first type argument.
 */
package me.hgj.jetpackmvvm.base.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz

abstract class BaseVmActivity<VM : BaseViewModel> : AppCompatActivity() {

    lateinit var mViewModel: VM

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun createObserver()

    /**
     * Nothing here calls showLoading or dismissLoading; the library calls them from its view
     * model's loading events.
     */
    abstract fun showLoading(message: String)

    abstract fun dismissLoading()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = initDataBind()
        if (root != null) setContentView(root) else setContentView(layoutId())
        mViewModel = ViewModelProvider(this).get(getVmClazz(this))
        initView(savedInstanceState)
        createObserver()
    }

    /** A binding-based subclass returns its root view here; null means the layout of layoutId(). */
    open fun initDataBind(): View? = null
}
