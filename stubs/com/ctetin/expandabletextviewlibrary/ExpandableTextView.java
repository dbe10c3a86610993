/*
 * Stand-in for ExpandableTextView (MZCretin, com.ctetin.expandabletextviewlibrary), not on Maven
 * Central: a text view whose content is set by setContent (no fold/unfold control here).
 */
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpandableTextView extends TextView {

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content) {
        setText(content);
    }
}
