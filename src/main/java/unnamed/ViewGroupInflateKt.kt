/*
 * Inflates a layout with this ViewGroup supplying layout params, without attaching it; the caller
 * must add the returned view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * 以当前 ViewGroup 为父布局加载布局文件，不添加到当前 ViewGroup 中
 */
fun ViewGroup.inflate2(@LayoutRes layoutResId: Int): View {
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}
