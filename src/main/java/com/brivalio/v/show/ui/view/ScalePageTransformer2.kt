/*
 * Scales each ViewPager2 page by its distance from the centre and fades its tv_flag label. The
 * current page shows at full size with an opaque label, while its neighbours shrink toward 0.8.
 */
package com.brivalio.v.show.ui.view

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.brivalio.v.show.R
import kotlin.math.abs

class ScalePageTransformer2(context: Context):ViewPager2.PageTransformer {

    val context:Context = context

    private val minScale = 0.8f

    private val maxScale = 1.0f

    override fun transformPage(page: View, position: Float) {
        Log.d("TAG++"+page.hashCode(),"transformPage() , position = "+position)
        // Every page layout must contain tv_flag, since the lookup result is stored in a non-null
        // TextView on each call.
        var tvFlag: TextView = page.findViewById(R.id.tv_flag)
        if (position <= 1) {
            // 修改缩小因子
            var scaleFactor:Float = minScale + (1 - abs(position)) * (maxScale - minScale)
            //调整X轴缩放
            page.scaleX = scaleFactor
            //调整Y轴缩放
            page.scaleY = scaleFactor

            tvFlag.alpha = 1 - abs(position)
        }else{
            //这里是最左边和最右边的缩放比例，因为这里设置的是0.8f ，
            //所以最左边和最右边就显示0.8倍的大小
            page.scaleX = minScale
            page.scaleY = minScale

            tvFlag.alpha = 0f
        }
    }
}
