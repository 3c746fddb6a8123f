/*
 * Builds notifications for a channel id: notificationBuilder creates a NotificationCompat.Builder
 * and applies an optional block to it, and notification does the same, then calls build.
 */
@file:JvmName("NotificationsKt")

package com.dorlafen.ftmobile.config

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat

fun Context.notification(channelId: String, block: (NotificationCompat.Builder.() -> Unit)?): Notification {
    return notificationBuilder(channelId) {
        block?.invoke(this)
    }.build()
}

fun Context.notificationBuilder(channelId: String, block: (NotificationCompat.Builder.() -> Unit)? = null): NotificationCompat.Builder {
    return NotificationCompat.Builder(this, channelId).apply {
        block?.invoke(this)
    }
}
