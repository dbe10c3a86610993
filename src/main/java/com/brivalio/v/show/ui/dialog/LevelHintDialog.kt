/*
 * Shows a centered popup with a title, a description, an optional extra line and one button.
 * onCreate binds the layout, hooks the button to onClick and fills the views. content goes to
 * tvDesc and content2 goes to tvContent. A click hands the dialog and the code 1 to callback,
 * which must close the dialog if that is wanted.
 */
package com.brivalio.v.show.ui.dialog

import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogLevelHintBinding
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class LevelHintDialog(
    context: Context,
    var title: CharSequence,
    var content: CharSequence,
    var content2: CharSequence?,
    var btnText: CharSequence,
    var callback: ((LevelHintDialog, Int) -> Unit)?
) : CenterPopupView(
    context
), View.OnClickListener {

    var _databinding: DialogLevelHintBinding? = null
    val databinding get() = _databinding!!

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_level_hint
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn -> {
                callback?.invoke(this, 1)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        _databinding = DataBindingUtil.bind<DialogLevelHintBinding>(popupImplView)
        databinding.btn.setOnClickListener(this)

        databinding.tvTitle.text = title
        databinding.tvDesc.text = content

        // When content2 is null, tvContent is hidden so only the title, description and button
        // remain.
        if (content2 != null) {
            databinding.tvContent.visible()
            databinding.tvContent.text = content2
        } else {
            databinding.tvContent.gone()
        }

        databinding.btn.text = btnText
    }
}
