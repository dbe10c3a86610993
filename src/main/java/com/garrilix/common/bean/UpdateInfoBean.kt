package com.garrilix.common.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A new app version (Index/appUpdate); is_force 1 makes the update mandatory. */
@Keep
data class UpdateInfoBean(
    @get:JvmName("getIs_force")
    var is_force: Int = 0,
    var versionname: String? = null,
    var message: String? = null,
    var link: String? = null,
    @SerializedName("apk_md5")
    var apkMd5: String? = null
)
