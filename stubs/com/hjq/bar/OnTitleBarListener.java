/*
 * Stand-in for TitleBar (com.hjq.bar, served only on JitPack): the title bar's click listener.
 */
package com.hjq.bar;

public interface OnTitleBarListener {
    default void onLeftClick(TitleBar titleBar) {
    }

    default void onTitleClick(TitleBar titleBar) {
    }

    default void onRightClick(TitleBar titleBar) {
    }
}
