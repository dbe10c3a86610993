/* Stand-in for the short-drama SDK (com.bytedance.sdk.djx): see DJXSdk. */
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockMethod {
    /** unlock by watching an ad */
    METHOD_AD
}
