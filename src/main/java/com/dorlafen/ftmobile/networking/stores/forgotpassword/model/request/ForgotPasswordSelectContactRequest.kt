/*
 * Request model holding the ID string of one chosen secure contact.
 */
package com.dorlafen.ftmobile.networking.stores.forgotpassword.model.request

data class ForgotPasswordSelectContactRequest(
        val contactID: String
)
