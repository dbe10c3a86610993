/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup.util.KeyboardUtils): the soft keyboard's height, read
 * from the part of the window's decor view that is covered.
 */
package com.lxj.xpopup.util;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

public final class KeyboardUtils {
    private static int sDecorViewDelta = 0;

    private KeyboardUtils() {
    }

    public static int getDecorViewInvisibleHeight(Window window) {
        View decorView = window.getDecorView();
        Rect outRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(outRect);
        int delta = Math.abs(decorView.getBottom() - outRect.bottom);
        // A gap no taller than the navigation bar is the bar itself, not a keyboard.
        Resources res = Resources.getSystem();
        int navId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        int navBarHeight = navId > 0 ? res.getDimensionPixelSize(navId) : 0;
        if (delta <= navBarHeight) {
            sDecorViewDelta = delta;
            return 0;
        }
        return delta - sDecorViewDelta;
    }
}
