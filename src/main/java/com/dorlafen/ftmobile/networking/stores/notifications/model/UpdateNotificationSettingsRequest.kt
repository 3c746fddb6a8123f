/*
 * Bundles a NotificationSettings value with token settings; neither part may be null.
 */
package com.dorlafen.ftmobile.networking.stores.notifications.model

data class UpdateNotificationSettingsRequest(
    val notificationSettings: NotificationSettings,
    val tokenSettings: NotificationTokenSettings
)
