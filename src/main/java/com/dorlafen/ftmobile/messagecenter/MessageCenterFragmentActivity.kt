/*
 * Hosts the message center in a single content frame. Each time the activity resumes, it puts a
 * fresh MessageCenterFragment into that frame. Its fragments can also show other pages there,
 * either as a plain swap or as a step that Back undoes.
 */
package com.dorlafen.ftmobile.messagecenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dorlafen.ftmobile.activities.FragmentHostActivity
import com.dorlafen.ftmobile.ced.R

class MessageCenterFragmentActivity : FragmentHostActivity() {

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
        // A new fragment on every resume replaces whatever is shown in the frame.
        val fragment = MessageCenterFragment()
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content_frame, fragment)
        }.commit()
    }

    override fun replaceFragment(fragment: Fragment) {
        // No back-stack entry, so Back does not bring back the page it replaced.
        supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit()
    }

    // The added page takes the frame, and Back brings the one before it again.
    override fun addFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit()
    }
}
