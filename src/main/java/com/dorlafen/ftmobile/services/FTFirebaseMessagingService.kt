package com.dorlafen.ftmobile.services

import com.dorlafen.ftmobile.activities.notifications.NotificationFromForegroundActivity
import com.dorlafen.ftmobile.model.notifications.ReceivedNotification
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationStore
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.android.ext.android.inject

/**
 * Firebase hands this service a new push token, and the push messages that arrive while the app is in the
 * foreground (the system shows the others); each message is shown in NotificationFromForegroundActivity.
 */
class FTFirebaseMessagingService : FirebaseMessagingService() {

    private val notificationStore: NotificationStore by inject()

    override fun onNewToken(token: String) {
        notificationStore.syncTokens()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // ReceivedNotification reads the title and body of the message's notification part.
        if (remoteMessage.notification == null) return
        startActivity(NotificationFromForegroundActivity.createIntent(this, ReceivedNotification(remoteMessage, remoteMessage.data)))
    }
}
