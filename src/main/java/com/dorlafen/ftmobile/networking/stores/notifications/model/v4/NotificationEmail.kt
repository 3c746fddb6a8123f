/*
 * The address is fixed once built, but its pushEnabled flag can change in place.
 */
package com.dorlafen.ftmobile.networking.stores.notifications.model.v4

data class NotificationEmail(
    val address: String,
    var pushEnabled: Boolean
)
