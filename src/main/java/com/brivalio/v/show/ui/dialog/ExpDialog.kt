/*
 * Shows one or two lines of text in a centered popup that closes itself two seconds after it
 * appears. onCreate binds the layout and fills the text, and onShow posts a delayed dismiss on the
 * root view. onDismiss removes that pending runnable, so a dialog closed early does not get
 * dismissed a second time.
 */
package com.brivalio.v.show.ui.dialog

import android.content.Context
import androidx.databinding.DataBindingUtil
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogExpBinding
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class ExpDialog(
    context: Context, var content: CharSequence,var content2: CharSequence?
) : CenterPopupView(
    context
) {

    /**
     * Stays null until onCreate binds popupImplView, so reading databinding before then throws.
     */
    var _databinding: DialogExpBinding? = null
    val databinding get() = _databinding!!

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_exp
    }

    override fun onCreate() {
        super.onCreate()
        _databinding = DataBindingUtil.bind<DialogExpBinding>(popupImplView)
        databinding.tvContent.text = content
        // A null content2 hides the second line instead of leaving an empty gap.
        if (content2 != null) {
            databinding.tvContent2.visible()
            databinding.tvContent2.text = content2
        } else {
            databinding.tvContent2.gone()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        databinding.root.removeCallbacks(running)
    }

    /**
     * Kept as one instance because removeCallbacks only cancels the exact Runnable object that was
     * posted.
     */
    val running = Runnable { dismiss() }

    // 显示 2 秒后自动关闭
    override fun onShow() {
        super.onShow()
        databinding.root.postDelayed(running, 2000)
    }
}
