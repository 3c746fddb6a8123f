// Stand-in for firebase-iid's FirebaseInstanceIdService, which the served firebase-iid (21.1.0) no longer has:
// a plain service that calls onTokenRefresh when the host's Firebase starts it with INSTANCE_ID_EVENT.
package com.google.firebase.iid

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseInstanceIdService : Service() {

    open fun onTokenRefresh() {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == "com.google.firebase.INSTANCE_ID_EVENT") onTokenRefresh()
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
