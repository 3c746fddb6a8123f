/*
 * Holds a changeable push flag for this device and an email list that starts empty.
 */
package com.dorlafen.ftmobile.networking.stores.notifications.model.v4

data class NotificationDeliveryPreferences(
    var pushEnabledForCurrentDevice: Boolean,
    var emailAddresses: List<NotificationEmail> = emptyList()
)
