/* Stand-in for the ad SDK (see TTAdSdk). */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
