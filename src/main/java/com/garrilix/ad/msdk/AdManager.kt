/*
 * Keeps one process-wide flag recording whether the ad SDK reports that it has initialized. initAd
 * answers every caller through the callback before it returns.
 */
package com.garrilix.ad.msdk

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * Starts the ad SDK once per process; the splash screen calls initAd after the config has loaded
 * and cleanup after a failure, so that its retry starts the SDK again. The traffic group
 * (liuliang_group_key/value) is the SDK's user segment, which the stand-in SDK has no use for.
 */
object AdManager {

    /** What initAd reports: code 0 when the SDK is ready, else the SDK's failure. */
    fun interface InitCallback {
        fun onInit(code: Int, msg: String)
    }

    private var initialized = false

    @JvmStatic
    fun initAd(context: Context, groupKey: String?, groupValue: String?, callback: InitCallback, force: Boolean) {
        // The SDK is asked only while the flag is false or when force is set. Once the flag is
        // true, later calls report success without asking.
        if (!initialized || force) {
            initialized = TTAdSdk.isInitSuccess()
        }
        // The callback runs synchronously on the caller's thread, with code 0 for success and -1
        // for failure.
        if (initialized) callback.onInit(0, "success") else callback.onInit(-1, "ad sdk init failed")
    }

    /** Forgets the started state unless keepInit; the stand-in SDK holds nothing for the ad. */
    @JvmStatic
    fun cleanup(context: Context, ad: Any?, keepInit: Boolean) {
        // Without keepInit, the next initAd asks the SDK again even when force is not set.
        if (!keepInit) initialized = false
    }
}
