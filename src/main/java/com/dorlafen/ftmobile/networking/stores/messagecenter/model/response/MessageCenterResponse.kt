/*
 * Wraps the message list, which defaults to empty rather than null when none is given.
 */
package com.dorlafen.ftmobile.networking.stores.messagecenter.model.response

data class MessageCenterResponse(
    val messages: List<MessageCenterMessage> = emptyList()
)
