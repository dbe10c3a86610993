/*
 * Data-binding adapters. One maps a Boolean to VISIBLE or GONE. The other drops clicks that arrive
 * within an interval of the last accepted click, timed per view or per Activity.
 */
package unnamed

import android.os.SystemClock
import android.view.View
import androidx.databinding.BindingAdapter
import com.blankj.utilcode.util.ActivityUtils
import com.garrilix.common.R
import kotlin.jvm.JvmStatic

object ViewBindingAdapter {

    /**
     * [android:visibleGone="@{boolean}"]
     * visible -> VISIBLE
     * gone -> GONE
     */
    @BindingAdapter("visibleGone")
    @JvmStatic
    fun setVisibleGone(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

    // View绑定单击：间隔时间内的重复点击被忽略
    @BindingAdapter(
        value = ["singleClickInterval", "isShareSingleClick", "onSingleClick"],
        requireAll = false
    )
    /**
     * Data binding may pass null for an unset attribute. A null interval then falls back to 800
     * ms, and a null share flag means per-view timing, unlike the Kotlin default of true.
     */
    fun View.setOnSingleClick(
        singleClickInterval: Long? = 800L,
        isShareSingleClick: Boolean? = true,
        listener: ((v: View) -> Unit)
    ) {
        setOnClickListener(object : View.OnClickListener {

            @SoundEffect
            override fun onClick(it: View?) {
                // 共享时，上次点击时间记录在所在 Activity 的 decorView 上
                val target = if (isShareSingleClick == true) {
                    // If no Activity is found, the view itself holds the timestamp.
                    ActivityUtils.getActivityByContext(this@setOnSingleClick.context)?.window?.decorView ?: this@setOnSingleClick
                } else {
                    this@setOnSingleClick
                }
                val lastClickTime = (target.getTag(R.id.single_click_tag_last_single_click_millis) as? Long) ?: 0L
                // With an 800 ms interval and a last click at 10000, a click at 10500 is dropped
                // and one at 10800 passes. The first click passes because the timestamp starts at
                // 0.
                if (SystemClock.uptimeMillis() - lastClickTime >= (singleClickInterval ?: 800L)) {
                    // The timestamp is stored before the listener runs, so it is set even if the
                    // listener throws.
                    target.setTag(R.id.single_click_tag_last_single_click_millis, SystemClock.uptimeMillis())
                    listener(this@setOnSingleClick)
                }
            }
        })
    }
