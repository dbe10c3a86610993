package com.garrilix.common.app

import unnamed.AppConfigHolder

/** App-wide switches that the bindings read. */
class AppKT {
    companion object {
        /** True in tool mode (the review skin): the config's tool_mode is 1. */
        @JvmStatic
        fun isMirr() = AppConfigHolder.config.tool_mode == 1
    }
}
