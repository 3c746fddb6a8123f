package com.dorlafen.ftmobile.services

import com.dorlafen.ftmobile.networking.stores.notifications.NotificationStore
import com.google.firebase.iid.n
import org.koin.android.ext.android.inject

class FTFirebaseInstanceIDService : n() {

    /**
     * Koin resolves this lazily, on first access, not at construction.
     */
    private val notificationStore: NotificationStore by inject()
}
