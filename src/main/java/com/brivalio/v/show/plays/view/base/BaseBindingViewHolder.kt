/*
 * A RecyclerView view holder that uses the binding's root as its item view and exposes that
 * binding to subclasses and callers.
 */
package com.brivalio.v.show.plays.view.base

import androidx.annotation.Keep
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

@Keep
open class BaseBindingViewHolder<T : ViewDataBinding>(t: T) : RecyclerView.ViewHolder(t.root) {

    protected val binding = t

    fun getItemBinding(): T = binding
}
