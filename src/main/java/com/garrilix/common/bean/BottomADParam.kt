package com.garrilix.common.bean

/** Where a dialog's bottom feed ad is shown: in a dialog or not, its module name and task. */
data class BottomADParam(
    val isDialog: Boolean,
    val module_type: String,
    val did: String
)
