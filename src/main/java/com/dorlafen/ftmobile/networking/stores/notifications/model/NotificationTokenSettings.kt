/*
 * Holds two optional token strings; each stays null unless a value is given.
 */
package com.dorlafen.ftmobile.networking.stores.notifications.model

data class NotificationTokenSettings(
    val currentToken: String? = null,
    val storedToken: String? = null
)
