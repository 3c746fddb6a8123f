/*
 * Groups a thread's messages and attachments under its ID; both lists default to empty.
 */
package com.dorlafen.ftmobile.networking.stores.securemessaging.model.response

data class SecureMessageResponse(
        val messages: List<SecureMessage> = listOf(),
        val attachments: List<SecureMessageAttachment> = listOf(),
        val threadID: String)
