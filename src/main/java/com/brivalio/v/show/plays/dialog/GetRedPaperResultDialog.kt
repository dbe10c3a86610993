/*
 * Shows the outcome of a red-paper claim from a NewGetRedPaperModel.Result: an HTML title, a
 * message chosen by the gold amount, and the user's gold and red totals. Confirm runs the callback
 * and then closes; close only closes. There is no show helper, so the caller builds and shows the
 * popup.
 */
package com.brivalio.v.show.plays.dialog

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.garrilix.common.bean.NewGetRedPaperModel
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R

class GetRedPaperResultDialog(
    context: Context,
    private val result: NewGetRedPaperModel.Result?,
    private val confirmCallback: () -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_get_red_paper_result
    }

    override fun onCreate() {
        super.onCreate()

        this.findViewById<AppCompatImageView>(R.id.ivConfirm)
            .setOnClickListener(this::onConfirmClick)

        this.findViewById<ImageView>(R.id.ivClose)
            .setOnClickListener(this::onCloseClick)

        // Below Android N the string is set unchanged, so any markup appears as raw text.
        this.findViewById<TextView>(R.id.tvTitle).text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(result?.str, Html.FROM_HTML_MODE_COMPACT)
            } else {
                result?.str
            }

        // A null result turns gold into the string "null", which toIntOrNull() reads as 0.
        // Gold below 1000 shows the gold text; anything else shows the
        // red-amount text.
        val content = if ((result?.gold.toString().toIntOrNull() ?: 0) < 1000) {
            // Example: gold 500 gives the gold message, while gold 1500 gives the red message
            // filled with result.red.
            context.getString(R.string.dialog_get_red_paper_content, result?.gold)
        } else {
            context.getString(R.string.dialog_get_red_paper_content2, result?.red)
        }

        this.findViewById<TextView>(R.id.tvContent).text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT)
            } else {
                content
            }

        // A null result or field appears as the text null.
        this.findViewById<TextView>(R.id.tvUserGold).text =
            result?.userGold.toString()

        this.findViewById<TextView>(R.id.tvUserMoney).text =
            "≈${result?.userRed.toString()}"
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // The callback runs before the popup is dismissed.
        confirmCallback.invoke()
        dismiss()
    }
}
