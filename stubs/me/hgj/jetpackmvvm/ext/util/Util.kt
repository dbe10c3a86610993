/*
 * Stand-in for JetpackMvvm 1.x (hegaojian, me.hgj.jetpackmvvm), served only on JitPack: density,
 * log and layout-inflater helpers.
 */
package me.hgj.jetpackmvvm.ext.util

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View

fun View.dp2px(dpValue: Int): Int = (dpValue * resources.displayMetrics.density + 0.5f).toInt()

fun String.loge(tag: String = "JetpackMvvm") {
    Log.e(tag, this)
}

val Context.layoutInflater: LayoutInflater?
    get() = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
