/*
 * Data-binding adapters that load images into an ImageView from XML attributes. They cover a local
 * resource or drawable, a circle-cropped Glide load with a default image, and a general Glide load
 * whose placeholder options come from ImageOptionsHelper. Each is @JvmStatic so generated binding
 * code can call it statically.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garrilix.common.helper.ImageOptionsHelper
import kotlin.jvm.JvmStatic

object ImageBindingAdapter {
    @BindingAdapter(value = ["loadLocalImage", "drawableImg"])
    @JvmStatic
    fun setLocalImage(
        view: ImageView,
        @DrawableRes drawableId: Int,
        drawableImg: Drawable
    ) {
        // Resource id 0 means no resource, so the drawable attribute is shown instead.
        if (drawableId != 0) {
            view.setImageResource(drawableId)
        } else {
            view.setImageDrawable(drawableImg)
        }
    }

    @BindingAdapter(value = ["circleImg", "defaultCircleImg"])
    @JvmStatic
    fun setCircleImage(
        view: ImageView,
        circleImg: Any?,
        defaultCircleImg: Drawable?
    ) {
        if (circleImg != null) {
            // When a default drawable is given, it serves as placeholder, error and fallback
            // image, so it also shows while loading, after a failed load and for a null result.
            val loadOptions: RequestOptions = if (defaultCircleImg == null) {
                RequestOptions().circleCrop()
            } else {
                RequestOptions()
                    .placeholder(defaultCircleImg)
                    .error(defaultCircleImg)
                    .fallback(defaultCircleImg)
                    .circleCrop()
            }
            Glide.with(view.context)
                .load(circleImg)
                .apply(loadOptions)
                .into(view)
        } else {
            // With no image, the default drawable itself goes through Glide so it gets the same
            // circle crop.
            Glide.with(view)
                .asDrawable()
                .load(defaultCircleImg)
                .apply(RequestOptions().circleCrop())
                .into(view)
        }
    }

    /**
     * With requireAll = false, either attribute may appear alone, and the missing one arrives as
     * null.
     */
    @BindingAdapter(value = ["loadImg", "defaultImg"], requireAll = false)
    @JvmStatic
    fun setImage(
        view: ImageView,
        image: Any?,
        @SuppressLint("UseCompatLoadingForDrawables")
        defaultImg: Any?
    ) {
        Glide.with(view)
            .load(image)
            .apply(ImageOptionsHelper.placeholderOptions(defaultImg))
            .into(view)
    }
}
