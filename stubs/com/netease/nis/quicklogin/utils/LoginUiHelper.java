/*
 * Stand-in for NetEase YiDun quick login (com.netease.nis.quicklogin, not on Maven Central): the
 * click listener of a custom view on the one-tap page.
 */
package com.netease.nis.quicklogin.utils;

import android.content.Context;
import android.view.View;

public class LoginUiHelper {
    public interface CustomViewListener {
        void onClick(Context context, View view);
    }
}
