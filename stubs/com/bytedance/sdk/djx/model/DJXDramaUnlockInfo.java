/* Stand-in for the short-drama SDK (com.bytedance.sdk.djx): see DJXSdk. */
package com.bytedance.sdk.djx.model;

/** The app's answer to an unlock flow: unlock lockSet episodes of the drama, from the locked one on. */
public class DJXDramaUnlockInfo {
    public final int lockSet;

    public DJXDramaUnlockInfo(long dramaId, int lockSet, DJXDramaUnlockMethod method) {
        this.lockSet = lockSet;
    }
}
