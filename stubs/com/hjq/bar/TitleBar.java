/*
 * Stand-in for TitleBar (com.hjq.bar, served only on JitPack): a bar with a back control on the
 * left, the title (android:text or setTitle) in the middle, and a right control; taps go to the listener.
 */
package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    private final TextView leftView, titleView, rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftView = add("‹", Gravity.START | Gravity.CENTER_VERTICAL);
        // Only android:text is read here. The library's own title, left and right attributes are
        // ignored, so the right control starts empty.
        titleView = add(attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"),
                Gravity.CENTER);
        rightView = add(null, Gravity.END | Gravity.CENTER_VERTICAL);
        leftView.setOnClickListener(v -> { if (listener != null) listener.onLeftClick(this); });
        titleView.setOnClickListener(v -> { if (listener != null) listener.onTitleClick(this); });
        rightView.setOnClickListener(v -> { if (listener != null) listener.onRightClick(this); });
    }

    private TextView add(CharSequence text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(17);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TextView getLeftView() {
        return leftView;
    }
}
