/*
 * Decides by scheme alone whether a link leaves the web view. http and https stay in the web view;
 * any other scheme is opened with an ACTION_VIEW intent in a new task.
 */
package com.garrilix.common.helper

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.garrilix.common.app.AppConfig

/** Links that are not web pages (app schemes such as weixin:// or tel:) go to the app that opens them. */
object UrlHelper {
    /** True when url is such a link (it is handed on); false for a web page or no url. */
    @JvmStatic
    fun handleUrl(url: String?): Boolean {
        val scheme = Uri.parse(url ?: return false).scheme ?: return false
        if (scheme == "http" || scheme == "https") return false
        try {
            AppConfig.context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
            ToastHelper.show("未安装可打开此链接的应用")
        }
        // Returns true even when no app could open the link and only a toast was shown.
        return true
    }
}
