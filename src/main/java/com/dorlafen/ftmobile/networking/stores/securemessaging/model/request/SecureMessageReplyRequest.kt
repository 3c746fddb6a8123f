/*
 * Holds the text of a reply to a secure message.
 */
package com.dorlafen.ftmobile.networking.stores.securemessaging.model.request

data class SecureMessageReplyRequest(
    val replyMessage: String)
