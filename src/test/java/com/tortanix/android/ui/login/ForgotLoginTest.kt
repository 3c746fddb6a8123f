/*
 * Drives the login page's three help paths against the server on port 8765 and checks what each
 * leaves behind. The forgot-password tests share two helpers. forgotPassword launches the app,
 * types a username, opens the username page and submits it. chooseEmail taps the e-mail entry in
 * the contact dialog that follows and waits for the code prompt. Dialog lookup and page waits come
 * from SignInTest's companion.
 */
package com.tortanix.android.ui.login

import com.tortanix.android.AppTest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.widget.TextView
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.dorlafen.ftmobile.ced.R
import com.tortanix.android.MainActivity
import com.tortanix.android.StartTest
import com.tortanix.android.TestApp
import com.tortanix.android.TestApp.click
import com.tortanix.android.TestApp.mainNav
import com.tortanix.android.TestApp.type
import com.tortanix.android.ui.login.SignInTest.Companion.dialog
import com.tortanix.android.ui.login.SignInTest.Companion.waitForPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The login page's help against the stand-in server: forgot password, forgot username, enrolment. */
@RunWith(RobolectricTestRunner::class)
class ForgotLoginTest : AppTest() {
    /**
     * The wording of this field is how chooseEmail tells that the code step has replaced the
     * username step.
     */
    private fun MainActivity.instructions() = findViewById<TextView>(R.id.inputInstructions).text.toString()

    /** Opens the forgot-password page for the typed [username] and submits it; the contact list shows. */
    private fun forgotPassword(username: String): MainActivity {
        val activity = StartTest.startFromLauncher() as MainActivity
        activity.type(R.id.usernameInput, username)
        activity.click(R.id.forgotPasswordButton)
        activity.waitForPage(R.id.forgot_password_username_page)
        // The name typed on the login page must carry over into this page's field.
        assertEquals(username, activity.findViewById<TextView>(R.id.inputText).text.toString())
        activity.click(R.id.submitInput)
        return activity
    }

    /** Chooses the e-mail contact in the contact list; the code page shows. */
    private fun MainActivity.chooseEmail() {
        // The contacts appear as an AlertDialog list. The e-mail entry is the first whose text
        // contains "@", and first throws if none does.
        val list = (dialog() as AlertDialog).listView
        val email = (0 until list.adapter.count).first { "@" in list.adapter.getItem(it).toString() }
        // The position is passed both as the index and as the id; no row view is needed for the
        // click.
        list.performItemClick(null, email, email.toLong())
        TestApp.waitFor("the code page") { instructions().startsWith("Enter the code sent to") }
    }

    @Test
    fun forgotPasswordSendsACodeToTheChosenContactAndVerifiesIt() {
        val activity = forgotPassword(TestApp.USERNAME)
        activity.chooseEmail()
        // The server's last sent code is typed in, so the check runs without a real inbox.
        activity.type(R.id.inputText, TestApp.server.lastCode())
        activity.click(R.id.submitInput)
        activity.waitForPage(R.id.login_page)
        // The toast text is also the failure message, so a mismatch shows what was actually said.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Your code was verified"))
    }

    @Test
    fun anUnknownMemberAndAWrongCodeAreRefused() {
        val activity = forgotPassword("nobody.here")
        // Each call reads the latest dialog, so the second call sees the wrong-code refusal and
        // not the dismissed one.
        fun refusal() = dialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals("No member was found for nobody.here", refusal())
        dialog().dismiss()
        // The field still holds the unknown name, so a known one replaces it.
        activity.type(R.id.inputText, TestApp.USERNAME)
        activity.click(R.id.submitInput)
        activity.chooseEmail()
        // The test expects this code to be refused as not the one sent.
        activity.type(R.id.inputText, "000000")
        activity.click(R.id.submitInput)
        assertEquals("The code is not correct", refusal())
        // The code prompt shares this destination, so a refusal leaves the graph there.
        assertEquals(R.id.forgot_password_username_page, activity.mainNav().currentDestination?.id)
    }

    @Test
    fun forgotUsernameOpensItsPageInTheEmbeddedBrowser() {
        val activity = StartTest.startFromLauncher() as MainActivity
        activity.click(R.id.forgotUsernameButton)
        activity.waitForPage(R.id.sso_browser)
        // The WebView is told what to load only after the page opens, so the comparison waits for
        // a recorded URL.
        TestApp.waitFor("the page") { shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl != null }
        assertEquals("http://127.0.0.1:8765/ced--embedded-mode/forgotUsername", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        // Back asks whether to leave; Yes leads back to the login page.
        activity.onBackPressedDispatcher.onBackPressed()
        (dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        activity.waitForPage(R.id.login_page)
    }

    @Test
    fun enrolmentOpensItsPageInTheBrowserAfterTheWarning() {
        val activity = StartTest.startFromLauncher() as MainActivity
        // The package manager gains an activity that answers both the browser-category main intent
        // and http views, so the app's link can resolve to something.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser") // the device's browser
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_APP_BROWSER); addCategory(Intent.CATEGORY_DEFAULT) })
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_LAUNCHER); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
        }
        activity.click(R.id.enrollmentButton)
        (dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Running queued work lets the button's handler record its start request.
        shadowOf(Looper.getMainLooper()).idle()
        var intent = shadowOf(activity).nextStartedActivity
        // Started intents without data are skipped. If none has a URL, the queue empties and the
        // null intent fails the test.
        while (intent.data == null) intent = shadowOf(activity).nextStartedActivity
        assertEquals("http://127.0.0.1:8765/ced/userEnrollment", intent.dataString)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The selector restricts the link to apps declared as browsers.
        assertTrue(intent.selector!!.hasCategory(Intent.CATEGORY_APP_BROWSER))
    }
}
