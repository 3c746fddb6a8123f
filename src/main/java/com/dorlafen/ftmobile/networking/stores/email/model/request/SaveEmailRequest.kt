/*
 * Bundles an email to save with an optional verification code and a switch for all statement
 * flags.
 */
package com.dorlafen.ftmobile.networking.stores.email.model.request

import com.dorlafen.ftmobile.networking.stores.email.model.Email

data class SaveEmailRequest(
    val email: Email,
    val verificationCode: String? = null,
    val enableAllStatementFlags: Boolean = false
)
