/*
 * Shows an unlock popup whose actions are wired through data binding to ActionListener, which
 * reports confirm as 1, continue as 2, alternate as 3 and cancel as -1. params and callback are
 * lateinit and must be set before creation or the first action. Only cancel dismisses the popup
 * itself, and it does so before calling back; the other actions leave closing to the callback.
 */
package com.brivalio.v.show.ui.dialog

import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogNewDramaUnlockBinding

class NewDramaUnlockDialog protected constructor() : BaseCenterPopup(null, null),
    View.OnClickListener {
    lateinit var mDatabinding: DialogNewDramaUnlockBinding
    lateinit var params: DialogParams
    lateinit var callback: (dialog: NewDramaUnlockDialog, action: Int) -> Unit
    lateinit var mActivity: Activity

    override fun getImplLayoutId(): Int = R.layout.dialog_new_drama_unlock

    /**
     * Empty because clicks arrive through the ActionListener bound in onCreate, not through this
     * method.
     */
    override fun onClick(v: View?) {}

    override fun onCreate() {
        super.onCreate()
        // The !! throws if the layout does not produce a binding, rather than leaving the actions
        // silently unbound.
        mDatabinding = DataBindingUtil.bind(popupImplView)!!
        mDatabinding.actionListener = ActionListener()
        // 初始化参数
        initParams()
    }

    fun initParams() {
        params.resolveStyle()
    }

    inner class ActionListener {
        fun onParamsClick() {
            params.resolveStyle()
        }

        fun onContinue() {
            callback(this@NewDramaUnlockDialog, 2)
        }

        fun onAlternate() {
            callback(this@NewDramaUnlockDialog, 3)
        }

        /**
         * Dismisses first, so the callback runs with the popup already closing.
         */
        fun onCancel() {
            dismiss()
            callback(this@NewDramaUnlockDialog, -1)
        }

        fun onConfirm() {
            callback(this@NewDramaUnlockDialog, 1)
        }
    }

    class DialogParams {
        fun resolveStyle(): Int {
            return 1
        }
    }
}
