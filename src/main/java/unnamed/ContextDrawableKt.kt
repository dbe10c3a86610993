package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.garrilix.common.app.AppConfig

/**
 * 获取Drawable资源文件
 */
fun Context.getDrawableFromRes(@DrawableRes resId: Int): Drawable? =
    AppCompatResources.getDrawable(AppConfig.context, resId)
