/*
 * Stand-in for JetpackMvvm 1.x (hegaojian, me.hgj.jetpackmvvm), served only on JitPack: live data
 * observed for the life of a fragment's view or of an activity. Like the library's (an UnPeek live
 * data), an observer gets only the values set after it started observing, not the last one.
 */
package me.hgj.jetpackmvvm.callback.livedata.event

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class EventLiveData<T> : MutableLiveData<T>() {
    private var version = 0

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    fun observeInFragment(fragment: Fragment, observer: Observer<in T>) {
        observe(fragment.viewLifecycleOwner, fresh(observer))
    }

    fun observeInActivity(activity: AppCompatActivity, observer: Observer<in T>) {
        observe(activity, fresh(observer))
    }

    private fun fresh(observer: Observer<in T>): Observer<T> {
        val since = version
        return Observer { if (version > since) observer.onChanged(it) }
    }
}
