/*
 * Calls the injected NotificationStore's syncTokens each time Firebase reports a token refresh.
 */
package com.dorlafen.ftmobile.services

import com.dorlafen.ftmobile.networking.stores.notifications.NotificationStore
import com.google.firebase.iid.FirebaseInstanceIdService
import org.koin.android.ext.android.inject

class FTFirebaseInstanceIDService : FirebaseInstanceIdService() {

    private val notificationStore: NotificationStore by inject()

    override fun onTokenRefresh() {
        notificationStore.syncTokens()
    }
}
