// Stand-in for the Android Support Library class of this name, which SmartRefreshLayout 2.x (io.github.scwang90,
// built against the support library and made for jetifier) calls; not served for use without jetifier. It is the
// AndroidX class under its old name.
package android.support.design.widget;

import android.content.Context;

/**
 * Unlike the support library class, this stub has only the Context constructor and no (Context,
 * AttributeSet) one, so inflating it from XML fails.
 */
public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        addOnOffsetChangedListener((com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener)
                (layout, offset) -> listener.onOffsetChanged(this, offset));
    }
}
