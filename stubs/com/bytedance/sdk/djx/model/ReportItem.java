/*
 * Stand-in for the short-drama SDK (com.bytedance.sdk.djx), which is not served: see DJXSdk.
 * One reason a user can pick when reporting a drama.
 */
package com.bytedance.sdk.djx.model;

public class ReportItem {
    private final String text;

    public ReportItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
