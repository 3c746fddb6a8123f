package com.dorlafen.ftmobile.messagecenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.ced.R

class MessageCenterFragmentActivity : BaseActivity() {

    /**
     * Callers open this screen through createIntent.
     */
    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, MessageCenterFragmentActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        setHomeUpEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        // A new fragment replaces the old one on every resume, so the message list is rebuilt each
        // time.
        val fragment = MessageCenterFragment()
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content_frame, fragment)
        }.commit()
    }
}
