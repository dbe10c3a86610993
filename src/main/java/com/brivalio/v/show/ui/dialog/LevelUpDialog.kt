/*
 * Shows a centered popup with a title, an optional next-level line and a button that simply
 * dismisses it. onCreate binds the layout and decides whether the next-level line is visible.
 * There is no caller callback.
 */
package com.brivalio.v.show.ui.dialog

import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogLevelUpBinding
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.AppConfigGate

class LevelUpDialog(
    context: Context,
    var title: CharSequence,
    var content: CharSequence?
) : CenterPopupView(
    context
), View.OnClickListener {

    /**
     * Null until onCreate binds popupImplView; databind throws if it is read earlier.
     */
    var _dataBind: DialogLevelUpBinding? = null
    val databind get() = _dataBind!!

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_level_up
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn -> {
                dismiss()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        _dataBind = DataBindingUtil.bind<DialogLevelUpBinding>(popupImplView)
        databind.btn.setOnClickListener(this)
        databind.tvTitle.text = title
        // The line shows only when content is non-null, is non-empty and
        // AppConfigGate.isShowLevelOnHome() returns true. An empty string is hidden rather than
        // shown blank.
        if (content != null && content!!.isNotEmpty() && AppConfigGate.isShowLevelOnHome()){
            databind.tvLevelNext.visible()
            databind.tvLevelNext.text = content
        }else{
            databind.tvLevelNext.gone()
        }
    }
}
