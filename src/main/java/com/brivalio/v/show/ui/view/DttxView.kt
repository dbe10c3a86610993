/*
 * Shows a question-answering progress bar with a "progress/max" counter and a withdrawal hint
 * beneath it. Setting progress, desc or maxProgress re-renders all of it through updateViews.
 */
package com.brivalio.v.show.ui.view

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.brivalio.v.show.R

class DttxView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Each setter refreshes the bar, tvProgress and tvTixian through updateViews, which also runs
     * once from init.
     */
    var progress: Int = 0
        set(value) {
            field = value
            updateViews()
        }
    var desc: String? = null
        set(value) {
            field = value
            updateViews()
        }
    var maxProgress: Int = 20
        set(value) {
            field = value
            updateViews()
        }

    val contentView: View =
        LayoutInflater.from(context).inflate(R.layout.view_dttx, this, false)
    val pbProgress: ProgressBar = contentView.findViewById(R.id.pb_progress)
    val tvProgress: TextView = contentView.findViewById(R.id.tv_progress)
    val tvTixian: TextView = contentView.findViewById(R.id.tv_dati_tixian)

    /**
     * Property initializers write the backing fields without calling the setters, so the first
     * refresh has to happen here, after the views are found.
     */
    init {
        addView(contentView)
        updateViews()
    }

    private fun updateViews() {
        pbProgress.max = maxProgress
        pbProgress.progress = progress
        tvProgress.text = "$progress/$maxProgress"
        // A non-null desc is rendered as HTML and replaces the default hint. Otherwise the hint
        // reads "answer N more questions to withdraw now", with N coloured and equal to
        // maxProgress - progress; for example, 20 and 5 give 15, with a counter of "5/20".
        desc?.let {
            tvTixian.text = Html.fromHtml(desc)
        } ?: run {
            val span = SpanUtils()
                .append("再答").append((maxProgress - progress).toString())
                .setForegroundColor(Color.parseColor("#EE2F2F"))
                .append("题立即提现").create()
            tvTixian.text = span
        }
    }
}
