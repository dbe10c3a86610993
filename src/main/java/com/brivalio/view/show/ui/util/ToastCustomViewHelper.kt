/*
 * Shows a short, centered toast whose custom view is a lazily inflated ToastExpRewardBinding
 * holding a title and an experience value. Each show() cancels the previous toast and builds a new
 * one with that same view.
 */
package com.brivalio.view.show.ui.util

import android.view.Gravity
import android.widget.Toast
import com.garrilix.common.app.AppConfig
import com.brivalio.v.show.databinding.ToastExpRewardBinding
import me.hgj.jetpackmvvm.ext.util.layoutInflater

object ToastCustomViewHelper {
    private var toast: Toast? = null
    /**
     * Inflated once on first use and then reused, so each show() overwrites the same two text
     * views.
     */
    private val viewBinding by lazy { AppConfig.instance.layoutInflater?.let { ToastExpRewardBinding.inflate(it) } }
    private val binding get() = viewBinding

    /**
     * 显示使用时长的经验值奖励
     * @param exp 奖励的经验值
     */
    fun showRewardToast(exp: String) {
        show("使用时长奖励", exp)
    }

    fun cancel() {
        toast?.cancel()
        toast = null
    }

    fun show(title: String, exp: String) {
        toast?.cancel()
        toast = null
        if (toast == null) toast = Toast(AppConfig.instance)

        binding?.let {
            it.titleText.text = title
            it.expText.text = exp
        }

        toast?.apply {
            view = binding?.root
            setGravity(Gravity.CENTER, 0, 0)
            duration = Toast.LENGTH_SHORT
        }

        toast?.show()
    }
}
