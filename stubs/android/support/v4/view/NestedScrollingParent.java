// Stand-in for the Android Support Library class of this name, which SmartRefreshLayout 2.x (io.github.scwang90,
// built against the support library and made for jetifier) calls; not served for use without jetifier. It is the
// AndroidX class under its old name.
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
