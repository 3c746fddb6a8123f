/*
 * Request model holding the single member ID string for the forgot-password call.
 */
package com.dorlafen.ftmobile.networking.stores.forgotpassword.model.request

data class ForgotPasswordRequest(
    val memberID: String
)
