/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup.interfaces.SimpleCallback): popup events, empty by default.
 */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    public void onCreated(BasePopupView popupView) {
    }

    public void onDismiss(BasePopupView popupView) {
    }
}
