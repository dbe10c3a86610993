/* Stand-in for the short-drama SDK (com.bytedance.sdk.djx): see DJXSdk. */
package com.bytedance.sdk.djx;

public class DJXSdkConfig {
    private DJXSdkConfig() {
    }

    public static class Builder {
        public DJXSdkConfig build() {
            return new DJXSdkConfig();
        }
    }
}
