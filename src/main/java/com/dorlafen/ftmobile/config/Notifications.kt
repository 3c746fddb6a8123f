package com.dorlafen.ftmobile.config

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

@Suppress("MemberVisibilityCanBePrivate")
object Notifications {

    /**
     * Channel ids
     */
    const val CHANNEL_QUICK_ACCESS_SUMMARY = "quick_access_summary_channel"

    /**
     * Channel groups (only available API >= 26)
     */
    private const val GROUP_QUICK_ACCESS = "group_quick_access"

    /**
     * Notification ids
     */
    const val ID_QUICK_ACCESS_SUMMARY = -101

    /**
     * Clean-up configuration
     */
    private val deprecatedGroups: List<String> = emptyList()
    /**
     * Ids listed here are deleted after creation on every call, so listing an id that is also
     * created removes it again.
     */
    private val deprecatedChannels= emptyList<String>()

    /**
     * Channels configuration
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun quickAccessChannel(): NotificationChannel {
        // Once a channel exists, the system keeps the user's importance setting, so changing this
        // value only affects new installs.
        return NotificationChannel(CHANNEL_QUICK_ACCESS_SUMMARY, "Quick Summary", NotificationManager.IMPORTANCE_DEFAULT).apply {
            group = GROUP_QUICK_ACCESS
        }
    }

    /**
     * Channel groups configuration
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun quickAccessGroup(): NotificationChannelGroup {
        return NotificationChannelGroup(GROUP_QUICK_ACCESS, "Quick Access")
    }

    /**
     * Entry-point to build notification configuration.
     * Please create the channel before issuing a notification to avoid problems.
     * Please do check your configuration works properly in the system settings.
     */
    fun createChannels(context: Context) {
        // Channels and groups exist only from API 26; older versions post notifications without
        // them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val systemService = context.getSystemService(Context.NOTIFICATION_SERVICE)
        // Groups are created before channels because the channel refers to its group by id.
        // Re-creating an existing id is allowed, so this can run on every start.
        val notificationManager = systemService as NotificationManager

        // Configure notification channel groups
        listOf(
                quickAccessGroup()
        ).forEach(notificationManager::createNotificationChannelGroup)

        // Configure notification channels
        listOf(
                quickAccessChannel()
        ).forEach(notificationManager::createNotificationChannel)

        // Clean-up configurations
        deprecatedGroups.forEach { groupId -> notificationManager.deleteNotificationChannelGroup(groupId) }
        deprecatedChannels.forEach { channelId -> notificationManager.deleteNotificationChannel(channelId) }
    }
}
