/*
 * Holds the subject and body text for a new secure message.
 */
package com.dorlafen.ftmobile.networking.stores.securemessaging.model.request

data class SecureMessageRequest(
    val message: String,
    val subject: String)
