package com.tortanix.android

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dorlafen.ftmobile.activities.notifications.NotificationDetailActivity
import com.dorlafen.ftmobile.binding.LoadingBinding

/**
 * The loading screen that the app starts on, and returns to on logout and from the quick-access
 * shortcut and notification. It goes on to MainActivity and hands on its extras
 * (FT_ACTIVITY_logged_out_with_reason, OPEN_QUICK_SUMMARY_TAG), and a tapped push's to NotificationDetailActivity.
 */
class LoadingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.networkOverlayView.loading = true

        startActivity(Intent().setClassName(this, "com.tortanix.android.MainActivity").putExtras(intent))
        // A push tapped in the system tray brings its data (with Firebase's message id): its details open over the app.
        if (intent.hasExtra("google.message_id")) startActivity(Intent(this, NotificationDetailActivity::class.java).putExtras(intent))
        finish()
    }
}
