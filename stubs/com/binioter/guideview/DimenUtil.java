/*
 * Stand-in for GuideView (com.binioter:guideview), not on Maven Central: only its DimenUtil, which
 * the app calls to turn dp into pixels.
 */
package com.binioter.guideview;

import android.content.Context;

public class DimenUtil {
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
