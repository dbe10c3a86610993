/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup.impl.LoadingPopupView): a spinner with a text under it,
 * its layout built in code.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * The title is read only when addInnerContent builds the layout. So a setTitle after that changes
 * nothing on screen, and an empty title hides the text under the spinner.
 */
public class LoadingPopupView extends CenterPopupView {
    private CharSequence title;
    private TextView tv_title;

    public LoadingPopupView(@NonNull Context context) {
        super(context);
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    protected void addInnerContent() {
        Context context = getContext();
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.parseColor("#CF000000"));
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        tv_title = new TextView(context);
        tv_title.setTextColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) tv_title.setText(title);
        else tv_title.setVisibility(GONE);
        layout.addView(tv_title);
        contentView = layout;
        centerPopupContainer.addView(layout);
    }
}
