/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup.core.PopupInfo): the options a Builder hands to a popup.
 */
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public int shadowBgColor = 0;
    public boolean isDestroyOnDismiss = false;
    public int maxWidth;
    public int maxHeight;
    public PopupAnimation popupAnimation;
    public SimpleCallback xPopupCallback;
    // Kept as set; this stand-in has no keyboard moving, status-bar styling or dragging.
    public boolean isMoveUpToKeyboard = true;
    public boolean isLightStatusBar = false;
    public boolean hasStatusBarShadow = false;
    public boolean enableDrag = true;
}
