/*
 * Wraps the short-drama SDK in static calls usable from Java. init sets up the SDK with a context,
 * a file path and a config from an empty builder, and start passes a start listener through.
 * obtainDramaDetailConfig builds a detail-page config, and createDramaDetailWidget turns that
 * config plus a drama id and tag id into a widget through the SDK factory.
 */
package com.garrilix.djx

import android.content.Context

import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener as UnlockListener
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams

import unnamed.DramaListenerAdapter

/**
 * 短剧 SDK 的初始化、启动与详情页创建
 */
object DjxHelper {

    @JvmStatic
    fun start(listener: DJXSdk.StartListener) {
        DJXSdk.start(listener)
    }

    @JvmStatic
    fun createDramaDetailWidget(id: Long, tagId: Int, config: DJXDramaDetailConfig): IDJXWidget {
        // The id, tag id and config go into one params object, which the SDK factory turns into
        // the detail widget.
        val params = DJXWidgetDramaDetailParams.obtain(id, tagId, config)
        val drama = DJXSdk.factory().createDramaDetail(params)
        return drama
    }

    @JvmStatic
    fun obtainDramaDetailConfig(beforeUnlockNumber: Int, unlockListener: UnlockListener, listener: DramaListenerAdapter): DJXDramaDetailConfig {
        // MODE_SPECIFIC is passed with beforeUnlockNumber and the unlock listener as given. The
        // chain then hides the reward dialog, back button, top info and more button, keeps the
        // bottom info, and sets the offsets and margins to 100.
        val ddc = DJXDramaDetailConfig
            .obtain(
                DJXDramaUnlockAdMode.MODE_SPECIFIC,
                beforeUnlockNumber,
                unlockListener,
            )
            .listener(listener)
            .hideRewardDialog(true)
            //顶部返回按键
            .hideBack(true, null)
            // 顶部信息
            .hideTopInfo(true) //顶部返回按键、弹框
            .hideBottomInfo(false) //底部皮肤、下载器
            .hideMore(true)
            .setScriptTipsTopMargin(100)
            .setBottomOffset(100)
            .hideCellularToast(true)
            .apply {
                // apply returns its receiver, so the value returned by setTopOffset is ignored and
                // ddc is the object returned by hideCellularToast.
                setTopOffset(100)
            }
        return ddc
    }

    @JvmStatic
    fun init(application: Context, filePath: String) {
        // The config comes from a builder with nothing set on it.
        DJXSdk.init(
            application,
            filePath,
            DJXSdkConfig.Builder().build()
        )
    }
}
