package com.tortanix.android

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dorlafen.ftmobile.binding.LoadingBinding

/**
 * The launcher: a loading screen that goes on to MainActivity, handing on the extras it was started with
 * (BaseActivity's FT_ACTIVITY_logged_out_with_reason, Quick Access's OPEN_QUICK_SUMMARY_TAG).
 */
class LoadingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.networkOverlayView.loading = true
        startActivity(Intent(this, MainActivity::class.java).putExtras(intent))
        finish()
    }
}
