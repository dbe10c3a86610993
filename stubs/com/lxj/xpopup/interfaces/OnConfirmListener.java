/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup.interfaces.OnConfirmListener).
 */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
