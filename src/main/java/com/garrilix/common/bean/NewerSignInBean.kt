/*
 * Wraps sign_data, which defaults to a new NewerSevenSignInBean rather than null.
 */
package com.garrilix.common.bean

data class NewerSignInBean(
    var sign_data: NewerSevenSignInBean?= NewerSevenSignInBean()
)
