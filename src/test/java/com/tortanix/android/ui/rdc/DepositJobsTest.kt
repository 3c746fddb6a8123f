/*
 * Tests remote check deposit from the deposit tab: taking both pictures, filling the form,
 * verifying and submitting, the refusal of bad amounts, the history with its check image, and the
 * limits screen. openDeposit logs in, gives the device a camera and the permission, and opens the
 * tab. startDeposit goes from the menu through the instructions, the two pictures and the account
 * picker to the filled form. Child activities are read with started and their results passed back
 * with returnResult, and the server's remoteDeposits list shows what was sent.
 */
package com.tortanix.android.ui.rdc

import com.tortanix.android.AppTest
import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import com.dorlafen.ftmobile.activities.ImageViewActivity
import com.dorlafen.ftmobile.activities.picker.MRPickerActivity
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.AppI18n
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.StandInCamera
import com.tortanix.android.MainActivity
import com.tortanix.android.TestApp
import com.tortanix.android.TestApp.click
import com.tortanix.android.TestApp.confirm
import com.tortanix.android.TestApp.nav
import com.tortanix.android.TestApp.openTab
import com.tortanix.android.TestApp.returnResult
import com.tortanix.android.TestApp.rows
import com.tortanix.android.TestApp.server
import com.tortanix.android.TestApp.started
import com.tortanix.android.TestApp.tapRow
import com.tortanix.android.TestApp.type
import com.tortanix.android.TestApp.waitFor
import com.tortanix.android.ui.rdc.deposit.RemoteDepositCameraActivity
import com.tortanix.android.ui.rdc.deposit.RemoteDepositLimitsActivity
import com.tortanix.android.ui.rdc.history.RemoteDepositHistoryActivity
import com.tortanix.android.ui.rdc.history.RemoteDepositHistoryDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Check deposit from the deposit tab (pictures, form, verification), and its history and limits. */
@RunWith(RobolectricTestRunner::class)
class DepositJobsTest : AppTest() {
    /** Logs in on a device with a camera the app may use and opens the deposit tab, once its inquiry has loaded. */
    private fun openDeposit(): MainActivity {
        val main = TestApp.login()
        // The camera feature and permission are both set before the tab opens, so the deposit
        // screens find a camera they may use.
        shadowOf(main.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        main.openTab(R.id.deposit_page)
        waitFor("the deposit menu") { main.findViewById<View>(R.id.rdc_menu_deposit_button).isShown }
        return main
    }

    /** Takes the picture of one side of the check with the camera screen and keeps it. */
    private fun takePicture(main: MainActivity, side: Int) {
        main.click(side)
        // The camera screen is its own activity, found with started, so its result has to be
        // handed back to main with returnResult.
        val camera = started<RemoteDepositCameraActivity>(main)
        // shoot makes the camera view deliver a picture, after which the screen shows the review
        // and its confirm button.
        StandInCamera.shoot(camera.findViewById<CameraView>(R.id.camera))
        waitFor("the picture to review") { camera.findViewById<View>(R.id.confirmButton).isShown }
        TestApp.click(camera.findViewById(R.id.confirmButton))
        returnResult(main, camera)
    }

    /** Starts a deposit: reads the instructions (the first time), takes both pictures and has them pre-processed, verifies the front and picks the account. */
    private fun startDeposit(main: MainActivity, instructions: Boolean = true) {
        main.click(R.id.rdc_menu_deposit_button)
        // The instructions show only before the first deposit; the second deposit of a test passes
        // false.
        if (instructions) {
            waitFor("the instructions") { main.findViewById<View>(R.id.agreeButton)?.isShown == true }
            main.click(R.id.agreeButton)
        }
        // Both the destination and the front layout are checked, since the destination can change
        // before its view exists.
        waitFor("the deposit start") { main.nav().currentDestination?.id == R.id.start_deposit && main.findViewById<View>(R.id.checkFrontLayout) != null }
        takePicture(main, R.id.checkFrontLayout)
        takePicture(main, R.id.checkBackLayout)
        main.click(R.id.nextButton)
        waitFor("the deposit form") { main.nav().currentDestination?.id == R.id.deposit_form && main.findViewById<View>(R.id.suffixPicker) != null }
        main.click(R.id.verifyImageButton)
        main.click(R.id.suffixPicker)
        val picker = started<MRPickerActivity>(main)
        // Free Checking is the share with suffix S0009, which the submitted deposit must carry.
        picker.tapRow("Free Checking")
        returnResult(main, picker)
    }

    @Test
    fun aCheckIsDepositedAndListedAsPending() {
        val main = openDeposit()
        startDeposit(main)
        main.type(R.id.amountText, "120.00")
        main.click(R.id.formContinueButton)
        confirm("Amount Verification") // the stand-in's image processor reads no amount, so the member confirms it
        waitFor("the verification") { main.nav().currentDestination?.id == R.id.deposit_verification && main.findViewById<View>(R.id.rdcVerificationDepositButton) != null }
        main.click(R.id.rdcVerificationDepositButton)
        confirm("Deposit Check")
        // confirm's returned text must carry the approved message with the typed amount.
        assertTrue(confirm(AppI18n.translate("mobile.rdc.verification.approved-title")).contains("Your check for $120.00 has been submitted"))
        // The first entry of the server's remoteDeposits list must be this deposit, with the typed
        // amount and the picked account's suffix.
        val deposit = server.list("remoteDeposits")[0]
        assertEquals("120.00" to "S0009", deposit["amountEntered"].asText() to deposit["suffix"].asText())

        // The member is back at the deposit menu, which lists the check as pending, and a second check reaches its form.
        waitFor("the deposit menu") { main.nav().currentDestination?.id == R.id.deposit_page && main.findViewById<View>(R.id.rdc_menu_history_button)?.isShown == true }
        main.click(R.id.rdc_menu_history_button)
        val history = started<RemoteDepositHistoryActivity>(main)
        history.tapRow("Pending")
        assertTrue(history.rows().toString(), history.rows()[0].contains("120.00"))
        // The second deposit skips the instructions and must reach the form again.
        startDeposit(main, instructions = false)
    }

    @Test
    fun anAmountOverTheCheckLimitIsRefusedAndAnUnreadAmountAsksFirst() {
        val main = openDeposit()
        startDeposit(main)
        main.type(R.id.amountText, "3000.00")
        main.click(R.id.formContinueButton)
        // 3000.00 is over the 2,500.00 check limit; the toast refuses it and the form stays in
        // place.
        assertEquals("Mobile deposits cannot exceed the \$2,500.00 deposit limit.", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.deposit_form, main.nav().currentDestination?.id)

        // An empty amount is refused with the over-zero toast.
        main.type(R.id.amountText, "")
        main.click(R.id.formContinueButton)
        assertEquals("Please enter a valid amount greater than zero", ShadowToast.getTextOfLatestToast())
        main.type(R.id.amountText, "80.00")
        main.click(R.id.formContinueButton)
        // A valid amount still asks first because none was read from the image; without confirming
        // nothing is sent, so the server holds no 80.00 deposit.
        assertTrue(confirm("Amount Verification").contains("unable to read the amount"))
        assertEquals(0, server.list("remoteDeposits").count { it["amountEntered"].asText() == "80.00" })
    }

    @Test
    fun historyShowsTheCheckImageAndLimitsTheServersTotals() {
        val main = openDeposit()
        main.click(R.id.viewLimitsButton)
        val limits = started<RemoteDepositLimitsActivity>(main)
        // runCatching keeps waiting while rows() throws because the list is not laid out yet.
        waitFor("the limits") { runCatching { limits.rows().isNotEmpty() }.getOrDefault(false) }
        // The daily limit row must show the server's total as of $5,000.00.
        assertTrue(limits.rows().toString(), limits.rows().any { "Daily Deposit Limit" in it && "of $5,000.00" in it })

        main.click(R.id.rdc_menu_history_button)
        val history = started<RemoteDepositHistoryActivity>(main)
        // A 75.00 deposit already sits in the server's history.
        history.tapRow("75.00")
        val detail = started<RemoteDepositHistoryDetailsActivity>(history)
        // Clicking the check number opens the image viewer for that deposit.
        detail.binding.checkNumber.performClick()
        val image = started<ImageViewActivity>(detail)
        // The image extra must hold over 100 bytes, so an actual image reached the viewer rather
        // than an empty one.
        assertTrue(image.intent.getByteArrayExtra("image")!!.size > 100)
    }
}
