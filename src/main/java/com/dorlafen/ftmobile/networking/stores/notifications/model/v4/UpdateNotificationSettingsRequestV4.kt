/*
 * Pairs NotificationSettingsV4 with token settings; unlike the older request, the token settings
 * may be null.
 */
package com.dorlafen.ftmobile.networking.stores.notifications.model.v4

import com.dorlafen.ftmobile.networking.stores.notifications.model.NotificationTokenSettings

data class UpdateNotificationSettingsRequestV4(
    val notificationSettings: NotificationSettingsV4,
    val tokenSettings: NotificationTokenSettings?
)
