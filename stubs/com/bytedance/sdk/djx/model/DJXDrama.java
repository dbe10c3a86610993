/*
 * Stand-in for the short-drama SDK (com.bytedance.sdk.djx), which is not served: see DJXSdk.
 * A drama of the SDK's catalogue; index is the episode the user is at, total the episode count.
 */
package com.bytedance.sdk.djx.model;

public class DJXDrama {
    public long id;
    public String title;
    public String coverImage;
    /** 0: finished, 1: still running */
    public int status;
    public int index;
    public int total;
    public String scriptName;
    public String desc;
    public long createTime;

    public DJXDrama() {
    }

    @Override
    public String toString() {
        return "DJXDrama{id=" + id + ", title=" + title + ", index=" + index + "/" + total + "}";
    }
}
