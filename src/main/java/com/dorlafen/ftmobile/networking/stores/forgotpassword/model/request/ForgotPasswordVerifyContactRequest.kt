/*
 * Request model holding the email code string used to verify a contact.
 */
package com.dorlafen.ftmobile.networking.stores.forgotpassword.model.request

data class ForgotPasswordVerifyContactRequest(
    val emailCode: String
)
