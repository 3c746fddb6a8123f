/*
 * Runs the sign-in flows end to end under Robolectric, from the launcher activity against the test
 * server: plain login, a refused password, the remembered username, the steps owed after login,
 * logout and the session timeout, the keep-alive, and biometric login. Tests drive the UI through
 * TestApp's type and click helpers. They wait on the main navigation's current destination with
 * waitForPage, or on the latest dialog with dialog(). Several tests edit the server's member
 * record before logging in, so the app meets a given state, and read it back afterwards to check
 * what the app sent.
 */
package com.tortanix.android.ui.login

import com.tortanix.android.AppTest
import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import com.dorlafen.ftmobile.ced.R
import com.tortanix.android.MainActivity
import com.tortanix.android.StartTest
import com.tortanix.android.TestApp
import com.tortanix.android.TestApp.click
import com.tortanix.android.TestApp.mainNav
import com.tortanix.android.TestApp.type
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.networking.MMSession
import com.dorlafen.ftmobile.model.SharedPreferencesStore
import com.tortanix.android.ui.login.biometric.EncryptedLoginStore
import com.tortanix.android.ui.login.biometric.LoginData
import com.tortanix.android.TestApp.openTab
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertNotEquals
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.tortanix.android.TestApp.server
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.RuntimeEnvironment
import java.security.Security

/** Sign-in jobs from the app's launcher against the stand-in server: log in, biometric login, the post-login steps, log out and timeout. */
@RunWith(RobolectricTestRunner::class)
class SignInTest : AppTest() {
    companion object {
        /** The dialog showing now, once the app has put one up. */
        fun dialog(): Dialog {
            // Waits until a latest dialog exists and is showing; the second lookup then returns
            // that dialog, non-null because the wait passed.
            TestApp.waitFor("a dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
            return ShadowDialog.getLatestDialog()
        }

        /**
         * Extension on MainActivity that polls until the main navigation's current destination is
         * id; the wait's message names the page when it fails.
         */
        fun MainActivity.waitForPage(id: Int) = TestApp.waitFor("page $id") { mainNav().currentDestination?.id == id }
    }

    @Test
    fun loginReachesTheSummaryTab() {
        // TestApp.login leaves the activity after a full login, so the main navigation must sit on
        // the logged-in graph.
        val activity = TestApp.login()
        assertEquals(R.id.logged_in, activity.mainNav().currentDestination?.id)
    }

    @Test
    fun wrongPasswordShowsTheServersErrorAndEmptyFieldsKeepLoginOff() {
        val activity = StartTest.startFromLauncher() as MainActivity
        val login = activity.findViewById<android.view.View>(R.id.loginButton)
        // Login stays disabled until both fields hold text: off with both empty, still off with
        // only the username, on once the password is typed too.
        assertFalse(login.isEnabled)
        activity.type(R.id.usernameInput, TestApp.USERNAME)
        assertFalse(login.isEnabled)
        activity.type(R.id.passwordInput, "not-the-password")
        assertTrue(login.isEnabled)
        activity.click(R.id.loginButton)
        // The refusal shows as a dialog whose text must equal the app's own invalid-data string,
        // and navigation stays on the login page.
        val message = dialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals(activity.getString(R.string.login_error_invalidData), message)
        assertEquals(R.id.login_page, activity.mainNav().currentDestination?.id)
    }

    @Test
    fun rememberedUsernameShowsAtTheNextStart() {
        val first = StartTest.startFromLauncher() as MainActivity
        // Turning the toggle on may put up a confirmation; if the latest dialog is an AlertDialog
        // its positive button accepts it, and if there is none the ?. calls skip the line.
        first.findViewById<android.widget.CompoundButton>(R.id.rememberUsernameToggle).isChecked = true
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        first.type(R.id.usernameInput, TestApp.USERNAME)
        first.type(R.id.passwordInput, TestApp.PASSWORD)
        first.click(R.id.loginButton)
        first.waitForPage(R.id.logged_in)
        // Ends the first run, so the next launcher start must take the username from what was
        // stored rather than from this activity.
        first.finish()

        val next = StartTest.startFromLauncher() as MainActivity
        val saved = next.findViewById<TextView>(R.id.savedUsernameText)
        assertTrue(saved.isShown)
        // Only the first and last characters are checked, since the middle of the shown username
        // is masked.
        assertTrue(saved.text.startsWith("j") && saved.text.endsWith("r")) // the saved username, masked
    }

    @Test
    fun owedStepsAreShownInTurnBeforeTheTabs() {
        val member = server.member()
        // An empty agreed-disclosures list and the two must-change flags make three steps owed
        // after login; submitLogin only submits the form, so the test walks each step itself.
        member.set<com.fasterxml.jackson.databind.JsonNode>("agreedDisclosures", JsonNodeFactory.instance.arrayNode())
        member.put("mustChangePassword", true)
        member.put("mustChangeUsername", true)
        val activity = TestApp.submitLogin()

        // The steps come in turn: disclosure, then password change, then username change, and the
        // tabs only after all three.
        activity.waitForPage(R.id.disclosure_page)
        TestApp.waitFor("the disclosure") { activity.findViewById<android.view.View>(R.id.agreeButton)?.isShown == true }
        activity.click(R.id.agreeButton)

        activity.waitForPage(R.id.login_change_password)
        activity.type(R.id.newInput, "Changed#2025")
        activity.type(R.id.verifyInput, "Changed#2025")
        activity.click(R.id.submitButton)

        activity.waitForPage(R.id.login_change_username)
        activity.type(R.id.newInput, "jordan.renamed")
        activity.type(R.id.verifyInput, "jordan.renamed")
        activity.click(R.id.submitButton)
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Reaching the tabs means every owed step went through; the member record must then hold
        // the new password and username and a UNIVERSAL disclosure agreement.
        activity.waitForPage(R.id.logged_in)
        assertEquals("Changed#2025", member.get("password").asText())
        assertEquals("jordan.renamed", member.get("username").asText())
        assertTrue(member.get("agreedDisclosures").toString().contains("UNIVERSAL"))
    }

    @Test
    fun moreLogoutAndTheSessionTimerReturnToTheLoginPage() {
        val activity = TestApp.login()
        activity.openTab(R.id.more_page)
        activity.click(R.id.logoutButton)
        activity.waitForPage(R.id.login_page)
        // Logout must leave nothing under the login page, so Back cannot return to the signed-in
        // pages.
        assertNull("a page under the login page", activity.mainNav().previousBackStackEntry)
        activity.type(R.id.usernameInput, TestApp.USERNAME)
        activity.type(R.id.passwordInput, TestApp.PASSWORD)
        activity.click(R.id.loginButton)
        activity.waitForPage(R.id.logged_in)
        // A late answer restarts the timer, so the clock moves on past the timeout until the timer fires.
        val timeout = Duration.ofMillis(KoinJavaComponent.get<MMSession>(MMSession::class.java).timeoutInMillis + 1)
        // Each pass advances the main looper's clock by one timeout plus 1 ms and runs what falls
        // due; if an answer restarted the timer during a pass, the next pass moves the clock on
        // again.
        TestApp.waitFor("the session timeout") {
            shadowOf(Looper.getMainLooper()).idleFor(timeout)
            activity.mainNav().currentDestination?.id == R.id.login_page
        }
        val message = dialog().findViewById<TextView>(android.R.id.message).text.toString()
        // The inactivity dialog must show the translated text, and the second check fails if
        // translate handed back its key unchanged.
        assertEquals(AppI18n.translate("logout.userInactive"), message)
        assertNotEquals("logout.userInactive", message)
    }

    @Test
    fun keepAliveOfAnActivityKeepsTheServerSessionAlive() {
        val activity = TestApp.login()
        val session = KoinJavaComponent.get<MMSession>(MMSession::class.java)
        activity.openTab(R.id.more_page)
        activity.click(R.id.switchAccount)
        // The server's and the app's timeouts are both cut to 10000 ms so the test fits in
        // seconds; the two sleeps of 5100 ms are set against that figure.
        server.member().put("sessionTimeout", 10000)
        session.timeoutInMillis = 10000
        Thread.sleep(5100) // over half the timeout: the picker's resume refreshes the session
        // The switch-account click only recorded an intent with the shadow, so the test builds and
        // sets up that activity itself, which runs its resume and so the keep-alive.
        val picker = shadowOf(activity).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(picker.component!!.className) as Class<android.app.Activity>, picker).setup()
        // Over 5100 ms had passed, so inactive time drops under 4000 ms only once the keep-alive's
        // answer has reset the timer.
        TestApp.waitFor("the keep-alive's answer") { session.sessionTimer!!.inactiveTime.toMillis() < 4000 }
        Thread.sleep(5100) // longer than the timeout since the login's last call, shorter since the keep-alive
        // A direct HTTP call with the session ID: a 200 shows the server still holds the session
        // about 10.2 s after the login's calls but only about 5.1 s after the keep-alive.
        val call = URL("http://127.0.0.1:8765/api/v3/cu/refresh-session").openConnection() as HttpURLConnection
        call.setRequestProperty("X-Session-ID", session.sessionID)
        assertEquals(200, call.responseCode)
    }

    @Test
    fun aSavedBiometricLoginLogsInAtTheNextStart() {
        // Registers a provider named AndroidKeyStore so the encrypted login store can make keys
        // under Robolectric; the finally removes it so later tests do not see it.
        Security.addProvider(stubs.keystore.AndroidKeyStore())
        try {
            // The shadow of the platform BiometricManager reports a usable strong sensor, so the
            // app offers to save the password for biometric login.
            val sensor = Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(android.hardware.biometrics.BiometricManager::class.java))
            sensor.setCanAuthenticate(true)
            sensor.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            KoinJavaComponent.get<SharedPreferencesStore>(SharedPreferencesStore::class.java).username = "casey.old" // someone else's, remembered
            val first = StartTest.startFromLauncher() as MainActivity
            // Not-you drops the remembered other username so the test's username can be typed.
            first.click(R.id.notYouButton)
            first.type(R.id.usernameInput, TestApp.USERNAME)
            first.type(R.id.passwordInput, TestApp.PASSWORD)
            first.click(R.id.loginButton)
            (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() // "Save password with biometrics?"
            fun touchSensor() {
                TestApp.waitFor("the biometric prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
                ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            }
            // The first touch accepts the prompt that saves the password, after which the login
            // goes on to the tabs.
            touchSensor()
            first.waitForPage(R.id.logged_in)
            first.finish()

            val next = StartTest.startFromLauncher() as MainActivity
            TestApp.waitFor("the prompt at the start") { ShadowBiometricPrompt.getCurrentPrompt() != null }
            // At the next start the prompt comes up by itself; cancelling it must leave the login
            // page usable, and the biometric button must bring the prompt back.
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
            shadowOf(Looper.getMainLooper()).idle()
            next.click(R.id.biometricButton)
            touchSensor()
            next.waitForPage(R.id.logged_in)

            EncryptedLoginStore().saveLoginData(LoginData(TestApp.USERNAME, "Tester€2024", null)) // outside Latin-1
            // A round trip through two store instances: the password must come back unchanged,
            // including the character outside Latin-1.
            assertEquals("Tester€2024", EncryptedLoginStore().loadLoginData()?.password)
        } finally {
            Security.removeProvider("AndroidKeyStore")
        }
    }
}
