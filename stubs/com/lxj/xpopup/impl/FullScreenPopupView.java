/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup.impl.FullScreenPopupView): the layout of
 * getImplLayoutId() filling the popup.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Inflates the getImplLayoutId() layout into a full-size container on the first initPopupContent.
 * Later calls find a child already there and keep it.
 */
public class FullScreenPopupView extends BasePopupView {
    protected FrameLayout fullPopupContainer;
    protected View contentView;

    public FullScreenPopupView(@NonNull Context context) {
        super(context);
        fullPopupContainer = new FrameLayout(context);
        addView(fullPopupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (fullPopupContainer.getChildCount() == 0) {
            contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), fullPopupContainer, false);
            fullPopupContainer.addView(contentView);
        }
    }
}
