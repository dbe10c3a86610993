/*
 * Stand-in for the short-drama SDK (com.bytedance.sdk.djx), which is not served: see DJXSdk.
 * One row type of the SDK's list adapters: its layout, which items it takes, how it binds one.
 */
package com.bytedance.sdk.djx.proguard.adapter;

public abstract class ItemView {
    public abstract Object getLayoutId();

    public abstract boolean isReportItem(Object item, int position);

    public abstract void bindItem(ItemViewHolder holder, Object item, int position);
}
