/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, served only on JitPack): see MagicIndicator.
 */
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {
    /** the indicator follows the pager's selected page */
    public static void bind(MagicIndicator indicator, ViewPager viewPager) {
        // Only selection passes on; the library also forwards scroll events.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}
