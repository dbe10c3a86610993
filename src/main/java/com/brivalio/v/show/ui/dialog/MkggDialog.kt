/*
 * Shows a centre popup with a title, a price label and a button that is given a scale animation.
 * Clicks on the button and the label go to toGetCallback with an action code, while the close icon
 * only dismisses. title, priceStr and toGetCallback are lateinit, so they must be assigned before
 * the popup is created or clicked, or Kotlin throws on first access. Each time the popup appears,
 * today's date is stored under a fixed key.
 */
package com.brivalio.v.show.ui.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R
import com.brivalio.ad.utils.ViewAnimUtils
import unnamed.DateUtils
import unnamed.KeyValueStore

class MkggDialog protected constructor() : CenterPopupView(null), View.OnClickListener {
    lateinit var title: CharSequence
    lateinit var priceStr: String

    lateinit var tvTitle: TextView
    lateinit var tvDesc: TextView
    lateinit var btnGet: TextView
    lateinit var tvActiveVip: TextView
    lateinit var ivClose: ImageView

    lateinit var toGetCallback: (dialog: MkggDialog, actionType: Int) -> Unit

    override fun getImplLayoutId(): Int = R.layout.dialog_mkgg

    override fun onClick(v: View?) {
        when (v?.id) {
            // The button sends code 1 and the VIP label code 2. Neither dismisses, so the callback
            // must close the popup when needed.
            R.id.btn_get -> toGetCallback.invoke(this, 1)
            R.id.tv_active_vip -> toGetCallback.invoke(this, 2)
            R.id.iv_close -> dismiss()
        }
    }

    override fun onCreate() {
        super.onCreate()
        tvTitle = findViewById(R.id.tv_title)
        tvDesc = findViewById(R.id.tv_desc)
        ivClose = findViewById(R.id.iv_close)
        btnGet = findViewById(R.id.btn_get)
        tvActiveVip = findViewById(R.id.tv_active_vip)

        ivClose.setOnClickListener(this)
        btnGet.setOnClickListener(this)
        tvActiveVip.setOnClickListener(this)

        this.tvTitle.text = title

        tvActiveVip.text = priceStr

        ViewAnimUtils.startScaleAnimation(btnGet)
    }

    override fun onShow() {
        super.onShow()
        // remember the day this dialog was shown
        val currentDate = DateUtils.formatNow("yyyy-MM-dd")
        // Rewrites the same key on every show, so the key keeps only the latest day.
        KeyValueStore.putString("KEY_DAY_SHOW_MKGG_DIALOG", currentDate)
    }
}
