/*
 * Names the address to verify and whether verification is for statements.
 */
package com.dorlafen.ftmobile.networking.stores.email.model.request

data class SendVerificationEmailRequest(
    val address: String,
    val verifyForStatements: Boolean = false
)
