/*
 * Holds updated messages and a refresh flag, which default to empty and false.
 */
package com.dorlafen.ftmobile.networking.stores.securemessaging.model.response

data class SecureMessageUpdateResponse(
        val messages: List<SecureMessage> = listOf(),
        val refresh: Boolean = false
)
