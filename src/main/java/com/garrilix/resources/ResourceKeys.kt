package com.garrilix.resources

/** Keys of the outside services the app signs in to. */
object ResourceKeys {
    /** The YiDun quick-login business id of the phone check. */
    const val VERIFY_PHONE = "YOUR_YIDUN_VERIFY_PHONE_BUSINESS_ID"
}
