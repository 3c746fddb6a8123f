package com.dorlafen.ftmobile.services

import com.dorlafen.ftmobile.activities.notifications.NotificationFromForegroundActivity
import com.dorlafen.ftmobile.model.notifications.ReceivedNotification
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Firebase hands this service the push messages that arrive while the app is in the foreground (the
 * system shows the others); each is shown in NotificationFromForegroundActivity.
 */
class FTFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // ReceivedNotification reads the title and body of the message's notification part.
        if (remoteMessage.notification == null) return
        startActivity(NotificationFromForegroundActivity.createIntent(this, ReceivedNotification(remoteMessage, remoteMessage.data)))
    }
}
