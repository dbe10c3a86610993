package com.garrilix.common.bean

import androidx.annotation.Keep

/**
 * The consent text that AgreementActivity parses from R.string.user_agreement and hands to
 * UserAgreementDialog; nothing in the code reads a field of it yet.
 */
@Keep
class AgreementBean
