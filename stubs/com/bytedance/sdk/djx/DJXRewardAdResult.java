/* Stand-in for the short-drama SDK (com.bytedance.sdk.djx): see DJXSdk. */
package com.bytedance.sdk.djx;

/** What the app's own reward ad gave: verified, or not. */
public class DJXRewardAdResult {
    final boolean verify;

    public DJXRewardAdResult(boolean verify) {
        this.verify = verify;
    }
}
