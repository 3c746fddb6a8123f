package com.dorlafen.ftmobile.notifications.v4

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.ced.R

/**
 * Activity that displays information about notifications.
 */
class V4NotificationsAboutActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires the base onCreate to run before the activity sets its own title and
        // layout.
        super.onCreate(savedInstanceState)

        title = "About Notifications"
        setContentView(R.layout.activity_v4_notifications_about)
        setHomeUpEnabled(true)
    }

    /**
     * Handles creating an intent for starting a new instance of the class
     */
    companion object IntentFactory {
        /**
         * Creates a new Intent for starting a new instance of the activity.
         * @param context Context that is executing this intent
         * @return Intent to launch this activity
         */
        fun createIntent(context: Context): Intent =
                Intent(context, V4NotificationsAboutActivity::class.java)

    }
}
