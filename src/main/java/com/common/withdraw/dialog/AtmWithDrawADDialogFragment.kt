/*
 * A dialog fragment that shows a withdrawal amount followed by the yuan sign, with the
 * withdraw_zfb icon when isAlipay is set and withdraw_wx otherwise. The closing text view
 * dismisses the dialog and then runs the close listener. Values travel through the fragment
 * arguments, which show writes and onCreateView reads back, while the listener lives only in a
 * field.
 */
package com.common.withdraw.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.common.withdraw.R

/**
 * The withdrawal that waits for a reward video: it shows the amount and the account it goes to;
 * closing it starts the video (the close listener), after which the withdrawal goes on.
 */
class AtmWithDrawADDialogFragment : DialogFragment() {

    /**
     * Kept only in memory, so a fragment that the system recreates has no listener, and close then
     * only dismisses it.
     */
    private var onClose: (() -> Unit)? = null

    fun isShowing(): Boolean = dialog?.isShowing == true

    fun show(manager: FragmentManager, tag: String, money: String, isAlipay: Boolean) {
        // The arguments are written before show adds the fragment, while they may still be set.
        arguments = Bundle().apply {
            putString("money", money)
            putBoolean("isAlipay", isAlipay)
        }
        show(manager, tag)
    }

    fun setOnCloseListener(listener: () -> Unit) {
        onClose = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_atm_withdraw_ad, container, false)
        // Missing arguments read as false, which selects the withdraw_wx icon.
        val isAlipay = arguments?.getBoolean("isAlipay") == true
        view.findViewById<ImageView>(R.id.payTypeIv).setImageResource(if (isAlipay) R.mipmap.withdraw_zfb else R.mipmap.withdraw_wx)
        // The money string is shown as given, with no formatting.
        view.findViewById<TextView>(R.id.moneyTv).text = "${arguments?.getString("money")}元"
        view.findViewById<View>(R.id.closeTv).setOnClickListener {
            // Dismissing with state loss allowed keeps a tap after onSaveInstanceState from
            // throwing. The listener runs after the dismiss call.
            dismissAllowingStateLoss()
            onClose?.invoke()
        }
        return view
    }

    companion object {
        /**
         * Takes no values; money and pay type come in through show.
         */
        fun newInstance() = AtmWithDrawADDialogFragment()
    }
}
