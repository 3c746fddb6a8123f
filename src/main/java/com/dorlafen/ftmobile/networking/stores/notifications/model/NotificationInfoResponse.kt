/*
 * Wraps a single NotificationSettings value as the top-level notification info response.
 */
package com.dorlafen.ftmobile.networking.stores.notifications.model

data class NotificationInfoResponse(
	val notificationSettings: NotificationSettings
)
