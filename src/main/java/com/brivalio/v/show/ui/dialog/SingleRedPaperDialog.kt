/*
 * Centered popup that only looks up its red-paper image, background image and amount text views
 * from its layout and exposes them for callers to fill.
 */
package com.brivalio.v.show.ui.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R

class SingleRedPaperDialog(context: Context) : CenterPopupView(context) {
    /**
     * All three stay null until onCreate() runs.
     */
    var tvYuan: TextView? = null
    var ivRedPaper: ImageView? = null
    var ivRedPaperBg: ImageView? = null
    override fun getImplLayoutId(): Int {
        return R.layout.view_single_hongbao_jiaoli
    }

    override fun onCreate() {
        ivRedPaper = contentView.findViewById(R.id.ivRedPaper)
        ivRedPaperBg = contentView.findViewById(R.id.iv_red_paper_bg)
        tvYuan = contentView.findViewById(R.id.tvYuan)
    }
}
