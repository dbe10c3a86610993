/*
 * Shows a centered popup with a title, one text line and a single caller-labelled button. onCreate
 * binds the layout, registers this dialog as the click listener and writes content into
 * tvContent2. Button clicks go to callback with the code 1, and the dialog does not close on its
 * own.
 */
package com.brivalio.v.show.ui.dialog

import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogLevelExpProgressBinding
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class LevelExpProgressDialog(
    context: Context,
    var title: CharSequence,
    var content: CharSequence,
    var btnText: CharSequence,
    var callback: (LevelExpProgressDialog.(Int) -> Unit)?
) : CenterPopupView(
    context
), View.OnClickListener {

    var _databinding: DialogLevelExpProgressBinding? = null
    val databinding get() = _databinding!!

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_level_exp_progress
    }

    override fun onClick(v: View?) {
        // Any view other than btn, including a null view, falls through without action.
        when (v?.id) {
            R.id.btn -> {
                callback?.invoke(this, 1)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        _databinding = DataBindingUtil.bind<DialogLevelExpProgressBinding>(popupImplView)
        databinding.btn.setOnClickListener(this)

        databinding.tvTitle.text = title

        if (content != null){
            databinding.tvContent2.visible()
            databinding.tvContent2.text = content
        }else{
            databinding.tvContent2.gone()
        }

        databinding.btn.text = btnText
    }
}
