/*
 * Loads images into ImageViews with Glide: plain, circle-cropped, center-cropped with rounded
 * corners, or with gray placeholders. Every call is skipped when the context is null.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.example.library_mvvm.R

/**
 * Glide 图片加载工具类
 */
object GlideImageLoader {

    /**
     * Shows the gray color while loading, on failure and when the model is null; only the rounded
     * and default loaders apply these options.
     */
    private val defaultOptions = RequestOptions()
        .placeholder(R.color.gray)
        .error(R.color.gray)
        .fallback(R.color.gray)

    /**
     * 加载普通图片
     */
    fun loadImage(context: Context?, url: Any, imageView: ImageView) {
        // With a null context no request is made, and the view keeps whatever it already shows.
        context?.let {
            Glide.with(it)
                .load(url)
                .into(imageView)
        }
    }

    /**
     * 加载圆形图片
     */
    fun loadCircleImage(context: Context?, url: Any, imageView: ImageView) {
        context?.let {
            Glide.with(it)
                .load(url)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(imageView)
        }
    }

    /**
     * 加载圆角图片
     */
    fun loadRoundedImage(context: Context?, url: Any, imageView: ImageView, radius: Int) {
        context?.let {
            // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image;
            // radius is in pixels.
            Glide.with(it)
                .load(url)
                .apply(defaultOptions)
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(radius)
                    )
                )
                .into(imageView)
        }
    }

    /**
     * 使用默认占位图加载图片
     */
    fun loadWithDefaults(context: Context?, url: Any, imageView: ImageView) {
        context?.let {
            Glide.with(it)
                .load(url)
                .apply(defaultOptions)
                .into(imageView)
        }
    }
}
