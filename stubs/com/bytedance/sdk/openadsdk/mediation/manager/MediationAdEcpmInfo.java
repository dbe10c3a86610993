/*
 * Stand-in for the ad SDK's GroMore mediation (see com.bytedance.sdk.openadsdk.TTAdSdk): the price
 * info of an ad. Every plain ad comes from "pangle" at one price; no custom network, channel or rit type.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.UUID;

public class MediationAdEcpmInfo {
    private static final String ECPM = "100";

    private final String slotId;
    private final String requestId = UUID.randomUUID().toString();

    public MediationAdEcpmInfo(String slotId) {
        this.slotId = slotId;
    }

    public String getEcpm() {
        return ECPM;
    }

    public String getSdkName() {
        return "pangle";
    }

    public String getCustomSdkName() {
        return null;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getChannel() {
        return null;
    }

    public String getSubChannel() {
        return null;
    }

    public String getRitType() {
        return null;
    }
}
