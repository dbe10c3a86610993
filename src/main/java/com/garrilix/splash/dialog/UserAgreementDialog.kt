package com.garrilix.splash.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.garrilix.common.bean.AgreementBean
import com.garrilix.splash.R
import unnamed.AgreementListener

/**
 * The consent dialog of the first run: the terms, and agree / disagree, which go to the listener.
 */
class UserAgreementDialog : DialogFragment() {
    private var bean: AgreementBean? = null
    private var listener: AgreementListener? = null

    fun setListener(listener: AgreementListener) {
        this.listener = listener
    }

    fun isShowing() = dialog?.isShowing == true

    fun show(manager: FragmentManager, tag: String, bean: AgreementBean?) {
        this.bean = bean
        show(manager, tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored after a rotation or a restart without its text and listener: the recreated
        // activity shows a new dialog in its place.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = false
        val view = inflater.inflate(R.layout.dialog_user_agreement, container, false)
        view.findViewById<TextView>(R.id.tv_title).text = bean?.title
        view.findViewById<TextView>(R.id.tv_content).text = bean?.content
        view.findViewById<View>(R.id.tv_agree).setOnClickListener {
            dismiss()
            listener?.onAgree()
        }
        view.findViewById<View>(R.id.tv_disagree).setOnClickListener {
            dismiss()
            listener?.onDisagree()
        }
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance() = UserAgreementDialog()
    }
}
