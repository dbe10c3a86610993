/*
 * Handles a custom <size> tag during Html.fromHtml parsing, making its text bold at a fixed 30dp
 * size. The opening tag records the output length, the closing tag records the new length, and
 * both spans cover that range. Tag names are matched case-insensitively. Every tag, matched or
 * not, is logged.
 */
package com.brivalio.view.show.ui.util

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import com.binioter.guideview.DimenUtil
import org.xml.sax.XMLReader
import java.util.Locale

class SizeTagHandler(val context: Context) : Html.TagHandler {

    /**
     * Set by the opening call and read by the later closing call, so only one pending range is
     * held at a time.
     */
    private var startIndex = 0
    private var endIndex = 0

    override fun handleTag(opening: Boolean, tag: String?, output: Editable?, xmlReader: XMLReader?) {
        if (tag?.lowercase(Locale.getDefault()) == "size") {
            // Example: for "a<size>bc</size>", the opening call sees length 1 and the closing call
            // sees length 3, so "bc" (1 to 3) gets both spans.
            if (opening) {
                // 记录标签开始索引
                startIndex = output?.length ?: 0
            } else {
                // 记录标签结束索引
                endIndex = output?.length ?: 0
                // 设置标签内文字的字号
                output?.setSpan(
                    AbsoluteSizeSpan(DimenUtil.dp2px(context, 30f)),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                output?.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // 打印日志
        Log.d(
            "TAG++++",
            "handleTag() called with:opening = $opening, tag = $tag, output = $output, xmlReader = $xmlReader"
        )
    }
}
