/*
 * Centered popup reporting how many episodes were unlocked and the gold and yb earned, with a
 * progress bar and two buttons whose choice reaches the caller as a Boolean. newInstance is the
 * only way to build it and sets the callback before returning, so the callback is always present.
 * redBean must be assigned before the popup is created, because updateViews runs once from
 * onCreate and nothing redraws later.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.garrilix.common.bean.drama.DramaRedBean
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogUnlockSuccessBinding

@SuppressLint("ViewConstructor")
class DramaUnlockSuccessDialog private constructor(private val activity: Activity) :
    BaseCenterPopup(activity) {

    private var binding: DialogUnlockSuccessBinding? = null

    var redBean: DramaRedBean? = null

    private lateinit var callback: (Boolean) -> Unit

    companion object {
        fun newInstance(activity: Activity, callback: (Boolean) -> Unit) =
            DramaUnlockSuccessDialog(activity).apply {
                this.callback = callback
            }
    }

    @SuppressLint("SetTextI18n")
    private fun updateViews() {
        binding?.run {
            tvTitle.text = "成功解锁${redBean?.unlockCount}集剧情并获得"
            tvGold.text = "+${redBean?.gold}"
            tvYb.text = "+${redBean?.yb}"
            tvDesc.text = Html.fromHtml(redBean?.str, Html.FROM_HTML_MODE_COMPACT)
            progressBar.max = redBean?.end ?: 0
            // Same conversion as the drama red packet popup: start is truncated through Float, and
            // a missing end gives a maximum of 0.
            progressBar.progress = redBean?.start?.toFloat()?.toInt() ?: 0
            tvProgress.text = "${redBean?.start ?: "0"}/${redBean?.end ?: 0}"
        }
    }

    /**
     * 点击事件
     */
    inner class ClickCallback {
        /**
         * 确定
         */
        fun onConfirm() {
            // Both buttons close first and then report, true for confirm and false for cancel.
            dismiss()
            callback(true)
        }

        /**
         * 取消
         */
        fun onCancel() {
            dismiss()
            callback(false)
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_unlock_success
    }


    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        binding?.run {
            clickCallback = ClickCallback()
            val animation = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
            btnConfirm.animation = animation
        }
        updateViews()
    }
}
