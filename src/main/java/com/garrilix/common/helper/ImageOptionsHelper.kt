/*
 * Picks Glide options by the argument's type. A Drawable or an Int sets the same image for
 * placeholder, error and fallback. Any other value, null included, gives empty options with no
 * image.
 */
package com.garrilix.common.helper

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.RequestOptions

object ImageOptionsHelper {
    /** Glide options showing [defaultImg] (a drawable or a drawable resource id) while loading, on error and for a null model. */
    @JvmStatic
    fun placeholderOptions(defaultImg: Any?): RequestOptions = when (defaultImg) {
        is Drawable -> RequestOptions().placeholder(defaultImg).error(defaultImg).fallback(defaultImg)
        is Int -> RequestOptions().placeholder(defaultImg).error(defaultImg).fallback(defaultImg)
        else -> RequestOptions()
    }
}
