/*
 * Response model listing secure contacts; the list is empty when constructed without one.
 */
package com.dorlafen.ftmobile.networking.stores.forgotpassword.model.response

data class ForgotPasswordResponse(
    val secureContacts: List<SecureContact> = listOf()
)
