/*
 * Exposes tool-mode and draw-video state from a companion for static calls. appData returns that
 * companion, and redPacketState is the same object as pageEventLiveData.
 */
package com.garrilix.common.app

import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData
import unnamed.AppConfigHolder

/** App-wide switches that the bindings read. */
class AppKT {
    /**
     * isMirr counts only tool_mode 1: 2 gives false here, while AppConfig.isAuditMode treats any
     * non-zero value as review mode.
     */
    companion object {
        /** True in tool mode (the review skin): the config's tool_mode is 1. */
        @JvmStatic
        fun isMirr() = AppConfigHolder.config.tool_mode == 1

        // draw video
        /** The new-user red packet dialog's state: 0 take after an ad, 1 take, 2 shown, 3 closed,
         * 4 none to show (the page goes on). */
        val pageEventLiveData = EventLiveData<Int>()
        /** The dialog writes its state under this name. */
        val redPacketState get() = pageEventLiveData
        /** 1 once the withdraw guide of the draw-video page has been followed. */
        val txGuideLiveData = EventLiveData<Int>()
    }
}

/** The app-wide state that the splash module's dialogs write. */
fun appData() = AppKT.Companion
