/*
 * Tests the member's security image and challenge questions in two places: the HRA enrollment step
 * owed after login when the record has no image, and Update Security Info under Settings.
 * pickAndAnswer fills either form the same way: an image by index, the two questions of answers,
 * each answer with its verification, and the confirmation word. assertAnAnswerIsAskedFor checks
 * that an empty answer is refused before putting it back. assertKept reads the server's member
 * record to check what was saved.
 */
package com.tortanix.android.ui.mfa.hra

import com.tortanix.android.AppTest
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView
import com.fasterxml.jackson.databind.node.ObjectNode
import com.tortanix.android.MainActivity
import com.tortanix.android.TestApp
import com.tortanix.android.TestApp.click
import com.tortanix.android.TestApp.currentFragment
import com.tortanix.android.TestApp.mainNav
import com.tortanix.android.TestApp.nav
import com.tortanix.android.TestApp.openMoreItem
import com.tortanix.android.TestApp.recycler
import com.tortanix.android.TestApp.server
import com.tortanix.android.TestApp.tapRow
import com.tortanix.android.TestApp.texts
import com.tortanix.android.TestApp.type
import com.tortanix.android.config.app.menu.AppMenuItemID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The member's security image and challenge questions: the HRA enrollment login step and Update Security Info. */
@RunWith(RobolectricTestRunner::class)
class SecurityInfoTest : AppTest() {
    /**
     * Question and answer pairs in the order they are picked; assertKept expects the server to
     * keep this order.
     */
    private val answers = listOf("What is your favourite book?" to "Dune", "What street did you grow up on?" to "Elm")

    /** On the current form: picks the image at [image] in the image picker, each question of [answers] in the question picker, and answers them. */
    private fun MainActivity.pickAndAnswer(image: Int, destination: Int) {
        // The message includes the current destination's label, so a failure shows which page was
        // reached instead.
        TestApp.waitFor("the image picker, not ${nav().currentDestination?.label}") { nav().currentDestination?.id == R.id.hra_image }
        // runCatching keeps the wait going while recycler() throws because the list is not there
        // yet; childCount > image means a row at index image exists.
        TestApp.waitFor("the images") { runCatching { recycler().childCount > image }.getOrDefault(false) }
        recycler().getChildAt(image).performClick()
        // Row i of the question container, or null while the container or that row is missing.
        fun question(i: Int) = findViewById<ViewGroup>(R.id.challengeQuestionContainer)?.getChildAt(i)
        answers.forEachIndexed { i, (text, _) ->
            TestApp.waitFor("the form") { question(i)?.isShown == true && nav().currentDestination?.id == destination }
            question(i)!!.findViewById<View>(R.id.questionPicker).performClick()
            tapRow(text)
        }
        // Waits until every row shows the question picked for it, matched by index.
        TestApp.waitFor("the chosen questions") { answers.indices.all { question(it)?.let(::texts)?.contains(answers[it].first) == true } }
        answers.forEachIndexed { i, (_, answer) ->
            question(i)!!.findViewById<EditText>(R.id.responseInput).setText(answer)
            question(i)!!.findViewById<EditText>(R.id.verifyResponseInput).setText(answer)
        }
        type(R.id.confirmationWordInput, "beacon")
        shadowOf(Looper.getMainLooper()).idle() // the form reads the word on the main thread
    }

    /** With the first answer and its verification cleared, [submit] asks for the answers; the answer is then given again. */
    private fun MainActivity.assertAnAnswerIsAskedFor(submit: Int) {
        // Only the first question's two fields are emptied; submit must then refuse with a toast,
        // and both fields get the first answer back so the form is whole again.
        val first = findViewById<ViewGroup>(R.id.challengeQuestionContainer).getChildAt(0)
        listOf(R.id.responseInput, R.id.verifyResponseInput).forEach { first.findViewById<EditText>(it).setText("") }
        click(submit)
        assertEquals("Please answer your challenge questions", ShadowToast.getTextOfLatestToast())
        listOf(R.id.responseInput, R.id.verifyResponseInput).forEach { first.findViewById<EditText>(it).setText(answers[0].second) }
    }

    private fun assertKept(image: String) {
        val mfa = server.member().get("mfa")
        assertEquals(image, mfa.get("image").asText())
        // Compared in order as question=answer strings against the server's questions array.
        assertEquals(answers.map { "${it.first}=${it.second}" }, mfa.get("questions").map { "${it["question"].asText()}=${it["answer"].asText()}" })
        // The confirmation word typed by pickAndAnswer must be stored as captchaVerification.
        assertEquals("beacon", mfa.get("captchaVerification").asText())
    }

    @Test
    fun owedEnrollmentStepKeepsTheChosenImageAndAnsweredQuestions() {
        (server.member().get("mfa") as ObjectNode).putNull("image")
        // With the image nulled, enrollment is owed after login, so submitLogin ends on the image
        // picker of the enrollment form.
        val activity = TestApp.submitLogin()
        // Image index 1, which assertKept expects to be sailboat; the settings test picks index 2,
        // maple.
        activity.pickAndAnswer(1, R.id.hra_enrollment)
        activity.assertAnAnswerIsAskedFor(R.id.hraEnrollmentSubmit)
        activity.click(R.id.hraEnrollmentSubmit)
        TestApp.waitFor("the logged-in tabs") { activity.mainNav().currentDestination?.id == R.id.logged_in }
        assertKept("sailboat")
    }

    @Test
    fun updateSecurityInfoChangesTheImageAndQuestionsOnTheServer() {
        val activity = TestApp.login()
        activity.openMoreItem(AppMenuItemID.Settings)
        TestApp.waitFor("the settings page") { activity.nav().currentDestination?.id == R.id.settings_page }
        fun open() {
            activity.tapRow("Update Security Info")
            // Waits until the image section has a click listener, since a click before it is bound
            // does nothing.
            TestApp.waitFor("the security image") { activity.findViewById<View>(R.id.securityImageSection)?.hasOnClickListeners() == true }
            activity.click(R.id.securityImageSection)
            activity.pickAndAnswer(2, R.id.update_info)
        }
        open()
        activity.assertAnAnswerIsAskedFor(R.id.submitButton)
        // A verification that differs: the server's refusal shows on the screen as it stands after Save at the form's foot.
        activity.findViewById<ViewGroup>(R.id.challengeQuestionContainer).getChildAt(1).findViewById<EditText>(R.id.verifyResponseInput).setText("Elm St")
        // Save with the second verification differing from its answer.
        activity.click(R.id.submitButton)
        val overlay = activity.currentFragment().requireView().findViewById<NetworkOverlayView>(R.id.networkOverlay)
        // isError is set once the server's refusal reaches the overlay.
        TestApp.waitFor("the refusal") { overlay.isError }
        // Runs the posted layout work so the message's text and position are current before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        val message = overlay.findViewById<TextView>(R.id.errorMessage)
        // getGlobalVisibleRect is true only when some of the message lies on screen, so the error
        // must be visible, not just set.
        assertTrue(message.text.toString(), message.text.contains("do not match") && message.getGlobalVisibleRect(Rect()))
        // Back leaves the form without saving; open() then goes through the picker again and fills
        // every field afresh.
        activity.onBackPressedDispatcher.onBackPressed()
        TestApp.waitFor("the settings page") { activity.nav().currentDestination?.id == R.id.settings_page }
        open()
        // This time each verification matches its answer, so Save goes back to settings and the
        // server holds the new image and questions.
        activity.click(R.id.submitButton)
        TestApp.waitFor("the settings page") { activity.nav().currentDestination?.id == R.id.settings_page }
        assertKept("maple")
    }
}
