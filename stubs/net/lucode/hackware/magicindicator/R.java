/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, served only on JitPack): see
 * MagicIndicator. The library's resource ids that apps look up: the navigator's scroll view.
 */
package net.lucode.hackware.magicindicator;

import android.view.View;

public final class R {
    public static final class id {
        public static final int scroll_view = View.generateViewId();
    }
}
