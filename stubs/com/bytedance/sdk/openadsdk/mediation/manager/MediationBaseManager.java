/* Stand-in for the ad SDK's GroMore mediation (see com.bytedance.sdk.openadsdk.TTAdSdk): an ad's mediation manager. */
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    /** True while the ad is loaded and not yet shown. */
    boolean isReady();

    MediationAdEcpmInfo getBestEcpm();

    MediationAdEcpmInfo getShowEcpm();
}
