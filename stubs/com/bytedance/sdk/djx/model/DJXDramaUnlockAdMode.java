/* Stand-in for the short-drama SDK (com.bytedance.sdk.djx): see DJXSdk. */
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockAdMode {
    /** the first episodes (the config's free count) play free; each later one is unlocked through the app's own ad */
    MODE_SPECIFIC
}
