/*
 * Stand-in for the short-drama SDK (com.bytedance.sdk.djx), which is not served: see DJXSdk.
 * The report list's adapter; its rows tell the picked reason through OnItemClickListener.
 */
package com.bytedance.sdk.djx.proguard.report;

import com.bytedance.sdk.djx.model.ReportItem;

public class ReportAdapter {
    public interface OnItemClickListener {
        void onItemClick(int position, ReportItem item, int previousPosition);
    }
}
