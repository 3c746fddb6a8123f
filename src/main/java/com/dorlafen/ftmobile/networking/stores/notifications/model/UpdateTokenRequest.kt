/*
 * Like NotificationTokenSettings, but both token strings are required and never null.
 */
package com.dorlafen.ftmobile.networking.stores.notifications.model

data class UpdateTokenRequest(
    val currentToken: String,
    val storedToken: String
)
