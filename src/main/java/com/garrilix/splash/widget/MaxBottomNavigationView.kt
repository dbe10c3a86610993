/*
 * Raises BottomNavigationView's item limit to 10. It overrides getMaxItemCount and uses reflection
 * to replace the menu view's private tempChildWidths buffer with a 10-slot array, so the menu view
 * has room to measure that many items. The swap runs once, on the first onMeasure, before the
 * superclass measures.
 */
package com.garrilix.splash.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import java.lang.reflect.Field

/**
 *  @description：设置BottomNavigationView 最大个数
 */
open class MaxBottomNavigationView : BottomNavigationView {
    /**
     * Ensures the reflective swap runs only once for each view instance.
     */
    private var measured = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * 通过反射把BottomNavigationMenuView中的tempChildWidths
     * 换成长度为10的数组，与最大个数一致
     */
    private fun resetTempChildWidths() {
        // Any reflection failure, such as a field that does not exist, is swallowed, and the stock
        // array stays in place.
        try {
            val field = NavigationBarView::class.java.getDeclaredField("menuView")
            field.isAccessible = true
            val menuView: Any? = field.get(this)
            if (menuView != null) {
                val fieldTempChildWidths: Field =
                    BottomNavigationMenuView::class.java.getDeclaredField("tempChildWidths")
                fieldTempChildWidths.isAccessible = true
                fieldTempChildWidths.set(menuView, IntArray(10))
            }
        } catch (e: Throwable) {
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!measured) {
            measured = true
            resetTempChildWidths()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun getMaxItemCount(): Int {
        // Must stay equal to the IntArray size set in resetTempChildWidths.
        return 10
    }
    
}
