package com.brivalio.v.show.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.brivalio.v.show.R
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

/** The settings page the mine menu opens (its entries are not in the sources): a title bar whose back closes it. */
open class SettingFragment : Fragment(R.layout.fragment_setting) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TitleBar>(R.id.title_bar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                activity?.finish()
            }
        })
    }
}
