/*
 * Stand-in for JetpackMvvm 1.x (hegaojian, me.hgj.jetpackmvvm), served only on JitPack: the view
 * model class and binding class read from a base class's type arguments, and requestNoCheck.
 */
package me.hgj.jetpackmvvm.ext

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.util.loge
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.network.ExceptionHandle
import java.lang.reflect.ParameterizedType

/** The first type argument of obj's direct superclass: the view model class of a base class. */
@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM {
    return (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as VM
}

/**
 * Inflates the ViewDataBinding class given as a type argument of obj's superclasses, through its
 * generated static inflate(LayoutInflater, ViewGroup, boolean).
 */
@Suppress("UNCHECKED_CAST")
fun <DB : ViewDataBinding> inflateWithGeneric(
    obj: Any, inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean
): DB {
    var clazz: Class<*>? = obj.javaClass
    while (clazz != null) {
        (clazz.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach { type ->
            if (type is Class<*> && ViewDataBinding::class.java.isAssignableFrom(type)) {
                return type.getMethod(
                    "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
                ).invoke(null, inflater, parent, attachToParent) as DB
            }
        }
        clazz = clazz.superclass
    }
    throw IllegalArgumentException("no ViewDataBinding type argument on ${obj.javaClass.name}")
}

/** Runs block on viewModelScope; its result goes to success, a failure to error as an AppException. */
fun <T> BaseViewModel.requestNoCheck(
    block: suspend () -> T,
    success: (T) -> Unit,
    error: (AppException) -> Unit
): Job {
    return viewModelScope.launch {
        runCatching { block() }
            .onSuccess { success(it) }
            .onFailure {
                it.message?.loge()
                error(ExceptionHandle.handleException(it))
            }
    }
}
