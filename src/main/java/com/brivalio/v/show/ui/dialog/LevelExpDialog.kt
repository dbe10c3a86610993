/*
 * Shows a centered popup with a title, main text, an optional second text and a single button
 * whose label the caller supplies. onCreate binds the layout, registers this dialog as the
 * button's listener and fills the views. A click passes the dialog and the code 1 to callback. The
 * dialog never dismisses itself on click, so closing it is up to the callback.
 */
package com.brivalio.v.show.ui.dialog

import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogLevelExpBinding
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class LevelExpDialog(
    context: Context,
    var title: CharSequence,
    var content: CharSequence,
    var content2: CharSequence?,
    var btnText: CharSequence,
    var callback: (LevelExpDialog.(Int) -> Unit)?
) : CenterPopupView(
    context
), View.OnClickListener {

    var _databinding: DialogLevelExpBinding? = null
    val databinding get() = _databinding!!

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_level_exp
    }

    override fun onClick(v: View?) {
        // Only the view with id btn reacts; a null view or any other id is ignored.
        when (v?.id) {
            R.id.btn -> {
                callback?.invoke(this, 1)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        _databinding = DataBindingUtil.bind<DialogLevelExpBinding>(popupImplView)
        databinding.btn.setOnClickListener(this)

        databinding.tvTitle.text = title
        databinding.tvContent.text = content

        if (content2 != null) {
            databinding.tvContent2.visible()
            databinding.tvContent2.text = content2
        }else{
            databinding.tvContent2.gone()
        }

        databinding.btn.text = btnText
    }
}
