package com.garrilix.common.bean

import androidx.annotation.Keep

/**
 * The consent text that AgreementActivity parses from R.string.user_agreement and hands to
 * UserAgreementDialog.
 */
@Keep
class AgreementBean(val title: String = "", val content: String = "")
