/*
 * Holds the message threads a response returns, empty when absent.
 */
package com.dorlafen.ftmobile.networking.stores.securemessaging.model.response

data class SecureThreadResponse(val messageThreads: List<SecureThread> = listOf())
