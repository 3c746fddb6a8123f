/*
 * Checks that launching the app the way a home screen would ends on MainActivity showing the login
 * page. startFromLauncher follows the chain of activities from the package's launch intent, and
 * TestApp, StartScreen and other tests reuse it. The test then reads the main navigation host's
 * current destination and checks that the three login controls are shown.
 */
package com.tortanix.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.findNavController
import com.dorlafen.ftmobile.ced.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's start: MMApp, the manifest's launcher, MainActivity and its graph's first page. */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {
    @Test
    fun launcherOpensTheLoginPage() {
        val activity = startFromLauncher()

        assertEquals(R.id.login_page, (activity as MainActivity).binding.navHostFragment.findNavController().currentDestination?.id)
        val screen = activity.window.decorView
        for (id in listOf(R.id.usernameInput, R.id.passwordInput, R.id.loginButton)) {
            assertTrue(screen.findViewById<View>(id).isShown)
        }
    }

    companion object {
        /**
         * Does the host's part: starts the manifest's launcher activity, then each activity that the last one
         * started, and returns the one that stays.
         */
        fun startFromLauncher(): Activity {
            val context = RuntimeEnvironment.getApplication()
            // This is null when the package declares no launcher, so the loop never runs and the
            // final `!!` throws.
            var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
            var activity: Activity? = null
            while (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                // setup() runs the activity through create, start and resume, so its views exist
                // and anything it starts on creation is recorded.
                activity = Robolectric.buildActivity(type, intent).setup().get()
                // Running queued main-thread work lets an activity that starts another one from a
                // posted task do so before the check below.
                shadowOf(Looper.getMainLooper()).idle()
                // Reading the started intent removes it, and null ends the loop; a launcher that
                // forwards to MainActivity gives two passes.
                intent = shadowOf(activity).nextStartedActivity
            }
            return activity!!
        }
    }
}
