/*
 * Stand-in for JetpackMvvm 1.x (hegaojian, me.hgj.jetpackmvvm), served only on JitPack: the base
 * view model the app's view models extend.
 */
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
