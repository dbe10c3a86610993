/*
 * Stand-in for Umeng analytics (com.umeng.analytics, not on Maven Central): page sessions. The SDK
 * sends the time spent on each activity; here the activity in front and the sessions counted stay
 * on this device.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private static Context resumed;
    private static int sessions;

    public static synchronized void onResume(Context context) {
        resumed = context;
        sessions++;
    }

    public static synchronized void onPause(Context context) {
        if (resumed == context) resumed = null;
    }
}
