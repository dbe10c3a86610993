/*
 * Holds the "me" page user; user defaults to a blank User, so it is never null when the key is
 * missing.
 */
package com.garrilix.common.bean.userbean

import androidx.annotation.Keep

/** The "me" page config (DshipingIndex/mePageConfig): the user's name and avatar. */
@Keep
data class MeFragmentResult(
    var user: User = User()
) {
    @Keep
    data class User(
        var uname: String? = null,
        var pic: String = ""
    )
}
