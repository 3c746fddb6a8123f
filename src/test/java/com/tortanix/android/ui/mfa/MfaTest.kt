/*
 * Checks MFA step-up for More-page items: the member record is set so the chosen item needs MFA,
 * the test logs in and taps the item, and the app must show the MFA prompt before the asked-for
 * page. promptFor does this setup and leaves the activity on the prompt with its choices shown.
 * page waits for a destination whose fragment view exists, and answer fills in the challenge
 * question. The tests cover the email code, the security image with its question, and a refused
 * code and a refused answer.
 */
package com.tortanix.android.ui.mfa

import com.tortanix.android.AppTest
import android.view.View
import android.widget.TextView
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.tortanix.android.MainActivity
import com.tortanix.android.TestApp
import com.tortanix.android.TestApp.click
import com.tortanix.android.TestApp.currentFragment
import com.tortanix.android.TestApp.nav
import com.tortanix.android.TestApp.openMoreItem
import com.tortanix.android.TestApp.recycler
import com.tortanix.android.TestApp.server
import com.tortanix.android.TestApp.tapRow
import com.tortanix.android.TestApp.type
import com.tortanix.android.config.app.menu.AppMenuItemID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** MFA step-up: a More item that needs an MFA key goes through MFAPromptFragment, then on to the asked-for screen. */
@RunWith(RobolectricTestRunner::class)
class MfaTest : AppTest() {
    /**
     * A getter, so each use reads the mfa node of the member record afresh; put and add below
     * change that node in place.
     */
    private val mfa get() = server.member().get("mfa") as ObjectNode

    /** Logs in with the settings behind MFA (and a security image to pick when [imageSelect]) and taps [item] on the More page. */
    private fun promptFor(item: AppMenuItemID, imageSelect: Boolean = false): MainActivity {
        // imageSelect decides whether the challenge path starts at the security image picker.
        mfa.put("useImageSelect", imageSelect)
        (mfa.get("promptKeys") as ArrayNode).run { if (!toString().contains("USER_SETTINGS")) add("USER_SETTINGS") }
        // The record is edited before login, with USER_SETTINGS added to promptKeys at most once,
        // so the session starts with Settings behind MFA.
        val activity = TestApp.login()
        activity.openMoreItem(item)
        page(activity, R.id.mfa_prompt)
        TestApp.waitFor("the MFA choices") { activity.findViewById<View>(R.id.deviceRegistrationMenuChallenge)?.isShown == true }
        return activity
    }

    private fun page(activity: MainActivity, id: Int) = TestApp.waitFor("page $id") {
        // The destination id alone is not enough; the fragment's view must exist before its
        // widgets can be found or clicked.
        activity.nav().currentDestination?.id == id && activity.currentFragment().view != null
    }

    /** Answers the challenge question that shows, rightly or not. */
    private fun answer(activity: MainActivity, right: Boolean) {
        TestApp.waitFor("the challenge question") { activity.findViewById<TextView>(R.id.hraChallengeQuestionText)?.isShown == true }
        val question = activity.findViewById<TextView>(R.id.hraChallengeQuestionText).text
        // A wrong answer is always Rover; a right one depends on the question shown, Biscuit when
        // it mentions pet and Dayton otherwise, so either question may come up.
        activity.type(R.id.challengeQuestionInput, if (!right) "Rover" else if ("pet" in question) "Biscuit" else "Dayton")
        activity.click(R.id.hraChallengeSubmit)
    }

    @Test
    fun aCodeSentByEmailAndVerifiedOpensTheAskedForSettings() {
        val activity = promptFor(AppMenuItemID.Settings)
        activity.click(R.id.deviceRegistrationMenuEmail)
        page(activity, R.id.mfa_email)
        // Choosing the email row sends the code, and server.lastCode then returns it for typing.
        activity.tapRow("Personal e-mail")
        page(activity, R.id.mfa_code)
        activity.type(R.id.codeInput, server.lastCode())
        activity.click(R.id.continueButton)
        // Settings only shows once the code was accepted and the app went on to the item first
        // asked for.
        page(activity, R.id.settings_page)
    }

    @Test
    fun theSecurityImageAndQuestionOfTheHraChallengeOpenTheAskedForSettings() {
        val activity = promptFor(AppMenuItemID.Settings, imageSelect = true)
        activity.click(R.id.deviceRegistrationMenuChallenge)
        page(activity, R.id.hra_image)
        // All five images must be laid out before one is clicked; index 0 is the member's own.
        TestApp.waitFor("the images") { activity.recycler().childCount == 5 }
        activity.recycler().getChildAt(0).performClick() // the member's image, "lighthouse"
        page(activity, R.id.hra_challenge)
        answer(activity, right = true)
        page(activity, R.id.settings_page)
    }

    @Test
    fun aWrongCodeAndAWrongChallengeAnswerAreRefused() {
        val activity = promptFor(AppMenuItemID.Statements)
        activity.click(R.id.deviceRegistrationMenuSMS) // the member's one phone gets the code at once
        page(activity, R.id.mfa_code)
        // A code other than the one sent: the refusal comes as a toast and the code page stays.
        activity.type(R.id.codeInput, "000000")
        activity.click(R.id.continueButton)
        TestApp.waitFor("the refusal") { ShadowToast.getTextOfLatestToast()?.startsWith("Authentication code error") == true }
        assertEquals(R.id.mfa_code, activity.nav().currentDestination?.id)

        // Back up to the prompt to try the challenge path in the same session.
        activity.nav().navigateUp()
        TestApp.waitFor("the MFA choices") { activity.findViewById<View>(R.id.deviceRegistrationMenuChallenge)?.isShown == true }
        activity.click(R.id.deviceRegistrationMenuChallenge)
        page(activity, R.id.hra_challenge)
        answer(activity, right = false)
        val overlay = activity.currentFragment().requireView().findViewById<NetworkOverlayView>(R.id.networkOverlay)
        // The wrong answer's refusal shows in the fragment's network overlay rather than as a
        // toast, its message ending with the server's text.
        TestApp.waitFor("the refusal") { overlay.error }
        assertTrue(overlay.errorMessageText.endsWith("The security information is not correct"))
    }
}
