/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup.enums.PopupAnimation): the animation the app asks for.
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /**
     * XPopup's enum also has scale-from-corner, translate, scroll and NoAnimation values; this one
     * only has ScaleAlphaFromCenter.
     */
    ScaleAlphaFromCenter
}
