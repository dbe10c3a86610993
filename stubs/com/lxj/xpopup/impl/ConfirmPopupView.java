/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup.impl.ConfirmPopupView): a title, a content text and
 * cancel / confirm buttons. Its own layout is built in code; a layout the app binds must hold the
 * library's ids tv_title, tv_content, tv_cancel and tv_confirm. Either button dismisses the popup
 * after calling its listener.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * The setters only store the texts and listeners, and onCreate applies them. A title or content
 * that is empty hides its view, while an empty button text keeps the default. isHideCancel is read
 * in onCreate too, so it must be set before the popup is first created.
 */
public class ConfirmPopupView extends CenterPopupView {
    protected TextView tv_title, tv_content, tv_cancel, tv_confirm;
    public boolean isHideCancel = false;
    protected int bindLayoutId;
    private CharSequence title, content, cancelText, confirmText;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;

    public ConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    public void setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    public void setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
    }

    public void setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
    }

    @Override
    protected void addInnerContent() {
        if (bindLayoutId != 0) {
            super.addInnerContent();
            tv_title = findViewById(idOf("tv_title"));
            tv_content = findViewById(idOf("tv_content"));
            tv_cancel = findViewById(idOf("tv_cancel"));
            tv_confirm = findViewById(idOf("tv_confirm"));
            return;
        }
        Context context = getContext();
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(pad, pad, pad, pad);
        tv_title = new TextView(context);
        tv_title.setTextSize(18);
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        tv_title.setGravity(Gravity.CENTER);
        tv_content = new TextView(context);
        tv_content.setPadding(0, pad / 2, 0, pad / 2);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        tv_cancel = new TextView(context);
        tv_cancel.setText("取消");
        tv_cancel.setPadding(pad, pad / 2, pad, pad / 2);
        tv_confirm = new TextView(context);
        tv_confirm.setText("确定");
        tv_confirm.setPadding(pad, pad / 2, pad, pad / 2);
        buttons.addView(tv_cancel);
        buttons.addView(tv_confirm);
        layout.addView(tv_title);
        layout.addView(tv_content);
        layout.addView(buttons);
        contentView = layout;
        centerPopupContainer.addView(layout);
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (!TextUtils.isEmpty(title)) tv_title.setText(title);
        else tv_title.setVisibility(GONE);
        if (!TextUtils.isEmpty(content)) tv_content.setText(content);
        else tv_content.setVisibility(GONE);
        if (!TextUtils.isEmpty(cancelText)) tv_cancel.setText(cancelText);
        if (!TextUtils.isEmpty(confirmText)) tv_confirm.setText(confirmText);
        if (isHideCancel) tv_cancel.setVisibility(GONE);
        tv_cancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        tv_confirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        });
    }
}
