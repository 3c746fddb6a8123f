/*
 * Response flag for email verification, false when constructed without a value.
 */
package com.dorlafen.ftmobile.networking.stores.forgotpassword.model.response

data class ForgotPasswordSelectContactResponse(
    val requiresEmailVerification: Boolean = false
)
