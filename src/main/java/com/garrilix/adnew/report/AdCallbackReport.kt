/*
 * Sends ad lifecycle events to the server. The reportAdData overloads take slot, request, network
 * and eCPM from the mediation price info and map the network to a display name. They then call
 * adReport, which adds the current user id and sends the report through one shared AdReportApi.
 */
package com.garrilix.adnew.report

import android.util.Log
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.adnew.ad.constans.AdType
import com.garrilix.common.network.AdReportApi
import com.garrilix.common.network.mvvm.LogErrorObserver
import unnamed.BaseAdWrapper
import unnamed.UserManager

object AdCallbackReport {
    private val logTag = "JLAd-AdCallbackReport"
    /**
     * Created on the first report and reused by every later call.
     */
    val reportRequest: AdReportApi by lazy {
        AdReportApi()
    }

    /**
     * Branches are checked top to bottom: sdkName first, then a numeric code or customSdkName.
     * Kotlin's String?.equals is false for a null receiver, so null names fall through to the else
     * result. Example: sdkName null and customSdkName "ADks" give 快手.
     */
    private fun mapAdnName(sdkName: String?, customSdkName: String?): String {
        return when {
            // 穿山甲
            sdkName.equals("pangle") -> "穿山甲"
            // 广点通
            sdkName.equals("gdt") || sdkName.equals("778") || customSdkName.equals(
                "ADylh"
            ) -> "广点通"
            // 快手
            sdkName.equals("ks") || sdkName.equals("809") || customSdkName.equals(
                "ADks"
            ) -> "快手"
            // 百度
            sdkName.equals("baidu") || sdkName.equals("1710") || customSdkName.equals(
                "ADbd"
            ) -> "百度"
            // Sigmob
            sdkName.equals("sigmob")  -> "sigmob"
            // 拼多多
            sdkName.equals("779") ||  customSdkName.equals(
                "ADpdd"
            ) -> "拼多多"

            else -> ""
        }
    }

    /** 广告上报
     *
     * @param slotId 广告位id
     * @param adnName 广告来源
     * @param adTypeStr 广告类型
     * @param adEventStr 广告事件(1广告展示 2广告点击 3广告完成)
     * @param sceneStr 场景
     * @param requestId requestId
     */
    fun adReport(
        slotId: String,
        adnName: String,
        adTypeStr: String,
        adEventStr: String,
        ecpm: String,
        sceneStr: String,
        requestId: String
    ) {
        Log.d(
            logTag,
            "adReport() called with: slotId = $slotId, adnName = $adnName, adTypeStr = $adTypeStr, adEventStr = $adEventStr, ecpm = $ecpm, sceneStr = $sceneStr, requestId = $requestId"
        )
        // The user id is read when the report is sent, so a report carries whoever is logged in
        // when the event fires.
        val userId = UserManager.getInstance().getUserId()
        reportRequest.report(
            userId,
            slotId,
            adnName,
            adTypeStr,
            adEventStr,
            "",
            sceneStr,
            "",
            LogErrorObserver {
                Log.d(logTag, "adReport() 上报成功")
            },
            ecpm
        )
    }

    fun reportAdData(ad: BaseAdWrapper, adType: AdType,adEvent: AdEvent, sceneStr: String) {
        // Unwraps the ad to its mediation info and reuses the overload below.
        reportAdData(ad.getMediationInfo(), adType, adEvent, sceneStr)
    }

    /** The same report from an ad's price info, for the presenters that show SDK ads directly. */
    fun reportAdData(info: MediationAdEcpmInfo?, adType: AdType, adEvent: AdEvent, sceneStr: String) {
        // A null info still sends a report: slot and request ids go out empty and ecpm goes out as
        // "0".
        val slotId = info?.slotId ?: ""
        val requestId = info?.requestId ?: ""
        val sdkName = info?.sdkName
        val customSdkName = info?.customSdkName
        val ecpm = info?.ecpm ?: "0"
        AdCallbackReport.adReport(
            slotId,
            AdCallbackReport.mapAdnName(sdkName, customSdkName),
            adType.adTypeName,
            adEvent.flag,
            ecpm,
            sceneStr,
            requestId
        )
    }
}
