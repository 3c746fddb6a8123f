/*
 * Drives the transfers tab end to end: one-time, scheduled and external transfers, external
 * accounts checked with micro-deposits, credit card and other-member payments, and refused
 * amounts. The flows move between MainActivity and screens it starts. TestApp.started builds the
 * screen behind the latest started intent, and returnResult sends that screen's result back to its
 * starter, so the helpers must follow the order in which the app starts screens. Balances and
 * records are read from TestApp.server before and after each action to confirm what the app sent.
 * The tall screen qualifier lets tapRow match list children by row index.
 */
package com.tortanix.android.ui.transfers

import com.tortanix.android.AppTest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.dorlafen.ftmobile.activities.TransferDatePickerActivity
import com.dorlafen.ftmobile.networking.stores.transfers.TransferAccount
import com.dorlafen.ftmobile.networking.stores.transfers.TransferAmount
import com.dorlafen.ftmobile.networking.stores.transfers.TransferInProgress
import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import com.dorlafen.ftmobile.networking.stores.transfers.model.LocalTransferInquiryAccount
import com.dorlafen.ftmobile.networking.stores.transfers.model.TransferAccountType
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView
import com.dorlafen.ftmobile.view.newMaterial.ThinHeaderView
import androidx.appcompat.app.AlertDialog
import com.dorlafen.ftmobile.ced.R
import com.tortanix.android.MainActivity
import com.tortanix.android.TestApp
import com.tortanix.android.TestApp.click
import com.tortanix.android.TestApp.currentFragment
import com.tortanix.android.TestApp.nav
import com.tortanix.android.TestApp.openTab
import com.tortanix.android.TestApp.recycler
import com.tortanix.android.TestApp.rows
import com.tortanix.android.TestApp.returnResult
import com.tortanix.android.TestApp.server
import com.tortanix.android.TestApp.started
import com.tortanix.android.TestApp.type
import com.tortanix.android.ui.transfers.external.EditExternalAccountActivity
import com.tortanix.android.ui.transfers.external.ExternalAccountExampleCheckActivity
import com.tortanix.android.ui.transfers.external.ExternalAccountTypePickerActivity
import com.tortanix.android.ui.transfers.external.ExternalTransferDetailsActivity
import com.tortanix.android.ui.transfers.external.ExternalTransferEditActivity
import com.tortanix.android.ui.transfers.external.ManageExternalTransfersActivity
import com.tortanix.android.ui.transfers.maketransfer.TransferAccountPickerActivity
import com.tortanix.android.ui.transfers.maketransfer.TransferCreditCardInputActivity
import com.tortanix.android.ui.transfers.maketransfer.TransferFrequencyPickerActivity
import com.tortanix.android.ui.transfers.maketransfer.TransferOtherAccountInputActivity
import com.tortanix.android.ui.transfers.scheduled.ManageScheduledTransfersActivity
import com.tortanix.android.ui.transfers.scheduled.ScheduledTransferDetailActivity
import com.tortanix.android.ui.transfers.scheduled.ScheduledTransferEditActivity
import com.tortanix.android.ui.transfers.success.CreditCardTransferSuccessActivity
import com.tortanix.android.ui.transfers.success.LocalTransferSuccessActivity
import com.tortanix.android.ui.transfers.success.ScheduledTransferSuccessActivity
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import com.dorlafen.ftmobile.networking.stores.mfa.MFAAuthStore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate

/** The money-movement jobs from the transfers tab, against the stand-in server (a tall screen shows every row of a list). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class TransfersJobsTest : AppTest() {
    /**
     * Runs the tasks queued on the main looper, such as those a click or a text change posts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Logs in (unless given the app) and opens the transfers tab once its menu has loaded. */
    private fun openTransfers(activity: MainActivity = TestApp.login()): MainActivity {
        activity.openTab(R.id.transfers_page)
        // isShown is true only when the menu and all its ancestors are visible.
        TestApp.waitFor("the transfers menu") { activity.findViewById<View>(R.id.transfersMenuMain).isShown }
        return activity
    }

    /** Taps Make Transfer and picks the accounts whose rows show [from] and [to] (with no [to], its picker is left open). */
    private fun startTransfer(from: String, to: String?, app: MainActivity = TestApp.login()): MainActivity {
        // Passing app lets a test start a second transfer in the same MainActivity.
        val activity = openTransfers(app)
        activity.click(R.id.makeTransferButton)
        // Waits for both the destination and its view before the selectors are clicked.
        TestApp.waitFor("the start page") { activity.nav().currentDestination?.id == R.id.start_transfer && activity.currentFragment().view != null }
        activity.click(R.id.startTransferFromSuffixSelector)
        pick(activity, TransferAccountPickerActivity::class.java, from)
        activity.click(R.id.startTransferToSuffixSelector)
        // With to null, the 'to' picker the click started is left for the caller to pick up with
        // started.
        to?.let { pick(activity, TransferAccountPickerActivity::class.java, it) }
        return activity
    }

    /** Enters [amount], goes on to the transfer page [page] and from it to the review, and submits it; [onPage] and [onReview] run on those pages. */
    private fun submitTransfer(activity: MainActivity, amount: String, page: Int = R.id.make_local_transfer, onPage: () -> Unit = {}, onReview: () -> Unit = {}) {
        activity.type(R.id.transferInputAmount, amount)
        activity.click(R.id.startTransferNext)
        // The destination after Next depends on the accounts chosen, so the caller names it.
        TestApp.waitFor("the transfer page") { activity.nav().currentDestination?.id == page }
        onPage()
        activity.click(R.id.makeTransferNext)
        // The review has been reached once the submit button is shown.
        TestApp.waitFor("the review") { activity.findViewById<View>(R.id.submitTransfer)?.isShown == true }
        onReview()
        activity.click(R.id.submitTransfer)
    }

    /** On the open 'to' picker, taps [row], fills [fields] of the input screen [input] that it opens, continues with [button] and submits [amount]. */
    private fun payThroughInput(activity: MainActivity, row: String, input: Class<out Activity>, fields: Map<Int, String>, button: Int, amount: String) {
        // The picker was started by the 'to' click in startTransfer.
        val picker = started(activity, TransferAccountPickerActivity::class.java)
        tapRow(picker, row)
        val screen = started(picker, input)
        fields.forEach { (id, text) -> screen.enter(id, text) }
        screen.findViewById<View>(button).performClick()
        // Results go back innermost first: from the input screen to the picker, then from the
        // picker to the main activity.
        returnResult(picker, screen)
        returnResult(activity, picker)
        // The picked account is now To, so the ordinary submit path finishes the payment.
        submitTransfer(activity, amount)
    }

    /** Opens the row of [list] that shows [row] in the screen [detail], and deletes it there with its button [delete]. */
    private fun deleteFrom(list: Activity, row: String, detail: Class<out Activity>, delete: Int) {
        tapRow(list, row)
        val screen = started(list, detail)
        screen.findViewById<View>(delete).performClick()
        // The delete asks for confirmation in a dialog, which is answered with its positive
        // button.
        answerDialog()
        // The detail screen finishing shows that the delete went through.
        TestApp.waitFor("the delete") { screen.isFinishing }
    }

    /** Types [text] into the field [id] and lets the screen see it. */
    private fun Activity.enter(id: Int, text: String) {
        findViewById<EditText>(id).setText(text)
        idle()
    }

    /** Taps the (last) row of [activity]'s list that shows [text]: a section's header may show it too. */
    private fun tapRow(activity: Activity, text: String) {
        // runCatching turns failures from rows() before the list exists into false, so the poll
        // goes on.
        TestApp.waitFor("the row $text") { runCatching { activity.rows().any { text in it } }.getOrDefault(false) }
        // indexOfLast skips a section header that shows the same text. The row index is used as
        // the child index, which holds only while every row is laid out.
        activity.recycler().getChildAt(activity.rows().indexOfLast { text in it }).performClick()
        idle()
    }

    /** Runs the picker of class [cls] that [from] started: taps the row showing [row] and returns its result. */
    private fun pick(from: Activity, cls: Class<out Activity>, row: String) {
        val picker = started(from, cls)
        tapRow(picker, row)
        returnResult(from, picker)
    }

    /** Taps the positive button of the dialog that shows. */
    private fun answerDialog() {
        TestApp.waitFor("a dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Covers both the AndroidX and the platform AlertDialog and clicks the positive button of
        // either.
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is AlertDialog -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            else -> (dialog as android.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
        }.performClick()
        idle()
    }

    /** Passes the MFA step-up with the code the server texts to the member's phone. */
    private fun stepUp(activity: MainActivity) {
        // The step-up is shown only after the MFA store holds a current challenge.
        TestApp.waitFor("the MFA prompt") { GlobalContext.get().get<MFAAuthStore>().currentMFA != null }
        activity.click(R.id.deviceRegistrationMenuSMS)
        TestApp.waitFor("the code page") { activity.nav().currentDestination?.id == R.id.mfa_code && activity.findViewById<View>(R.id.codeInput) != null }
        // Enters the last code the server sent.
        activity.type(R.id.codeInput, server.lastCode())
        activity.click(R.id.continueButton)
    }

    /**
     * Reads the server's balance text for the suffix from its record.
     */
    private fun balance(suffix: String) = server.record("suffixes", "suffix", suffix).get("balance").asText()

    @Test
    fun aOneTimeTransferMovesTheMoneyAndTheSummaryShowsIt() {
        val activity = startTransfer("S0009 - Free Checking", "S0001 - Primary Savings")
        // The infix to binds more loosely than +, so savings is the savings balance plus 25, which
        // is the expected balance after the transfer.
        val (checking, savings) = BigDecimal(balance("S0009")) to BigDecimal(balance("S0001")) + BigDecimal(25)
        submitTransfer(activity, "25.00")

        val success = started(activity, LocalTransferSuccessActivity::class.java)
        assertEquals(checking - BigDecimal(25), BigDecimal(balance("S0009")))
        assertEquals(savings, BigDecimal(balance("S0001")))
        // Grouped with two decimals: a balance of 1234.5 is shown as "1,234.50".
        val shown = "%,.2f".format(savings)
        assertTrue(success.rows().toString(), success.rows().any { "New Balance: \$$shown" in it })
        // Free Checking's beginning and new balances are of one kind (it holds a deposited check): they differ by the amount.
        val (beginning, now) = Regex("Balance: \\$([\\d,.]+)").findAll(success.rows().first { "Free Checking" in it }).map { BigDecimal(it.groupValues[1].replace(",", "")) }.toList()
        assertEquals(BigDecimal("25.00"), beginning - now)

        tapRow(success, "Go To Summary")
        // Returns the success screen's result so that the main activity moves on to the summary.
        returnResult(activity, success)
        TestApp.waitFor("the summary") { activity.nav().currentDestination?.id == R.id.summary_page }
        // Waits for the refreshed summary to show the new savings balance.
        TestApp.waitFor("the new balance on the summary") { runCatching { activity.rows().any { shown in it } }.getOrDefault(false) }
        tapRow(activity, "Primary Savings")
        // The transfer is listed in the savings history under its source account.
        TestApp.waitFor("the transfer in the history") { runCatching { activity.rows().any { "Transfer from Free Checking" in it } }.getOrDefault(false) }
    }

    @Test
    fun anExternalTransferAsksForTheStepUpAndIsScheduledOnTheServer() {
        val activity = startTransfer("S0009 - Free Checking", "Other Bank Checking")
        // The amount is entered without decimals; the server records it as "40.00".
        submitTransfer(activity, "40", R.id.make_external_transfer) {
            // The external page labels its destination header "Transfer To".
            assertEquals("Transfer To", activity.findViewById<ThinHeaderView>(R.id.toAccount).text.toString())
            activity.click(R.id.achDisclosureButton)
            TestApp.waitFor("the ACH disclosure") {
                // Reads the HTML that the WebView was last given, through its Robolectric shadow.
                activity.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadData?.data }?.contains("External transfers") == true
            }
            // Agreeing returns to the page with the submit button, which the wait below checks.
            activity.click(R.id.agreeButton)
            TestApp.waitFor("the review again") { activity.findViewById<View>(R.id.submitTransfer)?.isShown == true }
        }
        // The external submit is gated by MFA, so the step-up runs after submit.
        stepUp(activity)

        started(activity, ScheduledTransferSuccessActivity::class.java)
        assertEquals("40.00", server.list("achTransfers").last().get("amount").asText())
        // The transfer is stored with the external account's foreignID.
        assertEquals("EXT1", server.list("achTransfers").last().get("foreignID").asText())
    }

    @Test
    fun aScheduledTransferIsListedWithTheOthersAndOneIsEditedAndOneDeleted() {
        val activity = startTransfer("S0001 - Primary Savings", "S0009 - Free Checking")
        submitTransfer(activity, "60", onPage = {
            activity.click(R.id.scheduleFuture)
            activity.click(R.id.frequencySelector)
            pick(activity, TransferFrequencyPickerActivity::class.java, "Monthly")
        })
        val success = started(activity, ScheduledTransferSuccessActivity::class.java)
        tapRow(success, "Manage Scheduled Transfers")
        returnResult(activity, success)

        val list = started(activity, ManageScheduledTransfersActivity::class.java)
        TestApp.waitFor("the new transfer in the list") { runCatching { list.rows().any { "Amount: \$60.00" in it } }.getOrDefault(false) }
        // The new transfer is stored on the server as MONTHLY.
        assertEquals("MONTHLY", server.record("scheduledTransfers", "amount", "60.00").get("frequency").asText())
        // Opens the existing ST1 transfer, listed at $100.00.
        tapRow(list, "Amount: \$100.00")
        val detail = started(list, ScheduledTransferDetailActivity::class.java)
        detail.findViewById<View>(R.id.scheduledTransferEditButton).performClick()
        val edit = started(detail, ScheduledTransferEditActivity::class.java)
        // A cleared amount is refused on its field, and nothing reaches the server.
        edit.enter(R.id.editScheduledTransferAmount, "")
        edit.findViewById<View>(R.id.editScheduledTransferSubmitButton).performClick()
        // The amount field carries an error after the empty submit.
        assertTrue(edit.findViewById<EditText>(R.id.editScheduledTransferAmount).error != null)
        // ST1's amount on the server is still 100.00.
        assertEquals("100.00", server.record("scheduledTransfers", "id", "ST1").get("amount").asText())
        edit.enter(R.id.editScheduledTransferAmount, "150.00")
        edit.findViewById<View>(R.id.editScheduledTransferFrequency).performClick()
        pick(edit, TransferFrequencyPickerActivity::class.java, "Weekly")
        edit.findViewById<View>(R.id.editScheduledTransferSubmitButton).performClick()
        // The edit screen finishing shows that the server accepted the change.
        TestApp.waitFor("the edit to finish") { edit.isFinishing }
        returnResult(detail, edit)
        val st = server.record("scheduledTransfers", "id", "ST1")
        assertEquals("150.00" to "WEEKLY", st.get("amount").asText() to st.get("frequency").asText())

        // Rebuilds the list from its first intent so that it loads the transfers again.
        val reopened = Robolectric.buildActivity(ManageScheduledTransfersActivity::class.java, list.intent).setup().get()
        deleteFrom(reopened, "Amount: \$150.00", ScheduledTransferDetailActivity::class.java, R.id.scheduledTransferDeleteButton)
        // Only the newly scheduled 60.00 transfer remains.
        assertEquals(listOf("60.00"), server.list("scheduledTransfers").map { it.get("amount").asText() })
    }

    @Test
    fun externalTransfersAreListedAfterTheStepUpEditedAndDeleted() {
        val activity = openTransfers()
        activity.click(R.id.externalTransfersButton)
        // Opening external transfers needs the step-up first.
        stepUp(activity)
        val list = started(activity, ManageExternalTransfersActivity::class.java)
        tapRow(list, "Amount: \$250.00")
        val detail = started(list, ExternalTransferDetailsActivity::class.java)
        detail.findViewById<View>(R.id.externalTransferEditButton).performClick()
        val edit = started(detail, ExternalTransferEditActivity::class.java)
        // The date picker as the edit starts it, weekends allowed (so the weekday doesn't matter): with the server's same-day
        // ACH off the earliest date is tomorrow, and with it on, today; a tapped date outlives a recreate.
        TestApp.waitFor("the inquiry") { !edit.findViewById<NetworkOverlayView>(R.id.networkOverlayView).isLoading }
        edit.findViewById<View>(R.id.editExternalTransferProcessingDate).performClick()
        // Cancels at once; this screen only supplies the intent the edit built.
        val shown = started(edit, TransferDatePickerActivity::class.java).apply { findViewById<View>(R.id.datePickerCancelButton).performClick() }
        // Returns the cancelled picker's result to the edit screen, which is then still open for
        // the frequency change below.
        returnResult(edit, shown)
        val today = LocalDate.now()
        fun picker(sameDay: Boolean) = Robolectric.buildActivity(TransferDatePickerActivity::class.java,
            Intent(shown.intent).putExtra("weekendsAllowed", true).apply { if (sameDay) putExtra("allowSameDayACHO", true) }).setup()
        // Walks forward from yesterday to the first date that the calendar accepts.
        fun earliest(sameDay: Boolean) = picker(sameDay).get().binding.calendarPicker.let { generateSequence(today.minusDays(1)) { d -> d.plusDays(1) }.first(it::isValidDate) }
        assertEquals(today.plusDays(1) to today, earliest(false) to earliest(true))
        // Selects today plus five days, then recreates the activity.
        val tapped = picker(false).apply { get().binding.calendarPicker.onDateSelected!!(today.plusDays(5)) }.recreate()
        // The selection must survive the recreate.
        assertEquals(today.plusDays(5), tapped.get().selectedDate)
        edit.findViewById<View>(R.id.editExternalTransferFrequency).performClick()
        pick(edit, TransferFrequencyPickerActivity::class.java, "Quarterly")
        edit.findViewById<View>(R.id.editExternalTransferSubmitButton).performClick()
        TestApp.waitFor("the edit to finish") { edit.isFinishing }
        returnResult(detail, edit)
        // The server record of ACH1 now holds QUARTERLY.
        assertEquals("QUARTERLY", server.record("achTransfers", "id", "ACH1").get("frequency").asText())

        val reopened = Robolectric.buildActivity(ManageExternalTransfersActivity::class.java, list.intent).setup().get()
        deleteFrom(reopened, "Amount: \$250.00", ExternalTransferDetailsActivity::class.java, R.id.externalTransferDeleteButton)
        // ACH1 is checked as a quoted id anywhere in the list's JSON text.
        assertFalse(server.list("achTransfers").toString().contains("\"ACH1\""))
    }

    @Test
    fun anExternalAccountIsAddedVerifiedWithItsMicroDepositsAndDeleted() {
        val activity = openTransfers()
        activity.click(R.id.externalAccountsButton)
        stepUp(activity)
        // The existing external account is shown before the new one is added.
        TestApp.waitFor("the external accounts") { runCatching { activity.rows().any { "Other Bank Checking" in it } }.getOrDefault(false) }
        activity.click(R.id.addItemFAB)
        TestApp.waitFor("the add page") { activity.findViewById<View>(R.id.routingNumberInput)?.isShown == true }
        activity.click(R.id.exampleCheckButton)
        // Confirms that the button starts the example check screen.
        started(activity, ExternalAccountExampleCheckActivity::class.java)
        activity.click(R.id.typeSelector)
        val typePicker = started(activity, ExternalAccountTypePickerActivity::class.java)
        typePicker.findViewById<View>(R.id.savingSelector).performClick()
        // Returns the type picker's result so the saving type is set on the form.
        returnResult(activity, typePicker)
        activity.type(R.id.routingNumberInput, "021000021")
        activity.type(R.id.accountNumberInput, "12345678")
        activity.type(R.id.accountDescriptionInput, "Credit Union Savings")
        activity.click(R.id.submitButton)
        answerDialog() // the ACH disclosure's confirmation
        answerDialog() // success
        val added = server.record("externalAccounts", "description", "Credit Union Savings")
        // A new account is stored as UNVERIFIED, with the type that was picked.
        assertEquals("UNVERIFIED" to "SAVINGS", added.get("status").asText() to added.get("accountType").asText())

        tapRow(activity, "Credit Union Savings")
        val edit = started(activity, EditExternalAccountActivity::class.java)
        edit.enter(R.id.amount1Input, "0.13")
        edit.enter(R.id.amount2Input, "0.05")
        edit.findViewById<View>(R.id.verifyAccountButton).performClick()
        answerDialog() // refused: the amounts don't match
        // The refused attempt leaves the status unchanged.
        assertEquals("UNVERIFIED", added.get("status").asText())
        edit.enter(R.id.amount2Input, "0.07")
        edit.findViewById<View>(R.id.verifyAccountButton).performClick()
        answerDialog()
        // The second pair of amounts is accepted and the record becomes VERIFIED.
        assertEquals("VERIFIED", added.get("status").asText())
        // Returns the edit screen's result to the main activity, which still shows the account
        // list.
        returnResult(activity, edit)

        deleteFrom(activity, "Credit Union Savings", EditExternalAccountActivity::class.java, R.id.externalAccountDeleteButton)
        // The account's description no longer appears anywhere in the server's list.
        assertFalse(server.list("externalAccounts").toString().contains("Credit Union Savings"))
    }

    @Test
    fun aCreditCardPaymentAndATransferToAnotherMemberGoThroughTheirInputs() {
        val activity = startTransfer("S0009 - Free Checking", null)
        // Reads the card balance before paying.
        val card = BigDecimal(balance("L0500"))
        payThroughInput(activity, "Credit card", TransferCreditCardInputActivity::class.java,
            mapOf(R.id.transferInputCreditCard to "4444"), R.id.transferCreditCardContinueButton, "30")
        val success = started(activity, CreditCardTransferSuccessActivity::class.java)
        // The card balance drops by exactly 30.
        assertEquals(card - BigDecimal(30), BigDecimal(balance("L0500")))
        tapRow(success, "Make New Transfer")
        // Make New Transfer returns to the main activity, so the next transfer can start there.
        returnResult(activity, success)

        // Starts a new transfer in the same activity and leaves the 'to' picker open.
        startTransfer("S0009 - Free Checking", null, activity)
        // The member's own account and From's suffix, given as another member's, is From itself: From falls back.
        val transfer = GlobalContext.get().get<TransfersStore>().transferInProgress
        val own = transfer.from as TransferAccount.Local
        transfer.selectToAccount(TransferAccount.Other(own.local.account, own.local.suffix, "Tester"))
        // Choosing that To clears From.
        assertEquals(null, transfer.from)
        // Restores From before the real other-member payment.
        transfer.selectFromAccount(own)
        val checking = BigDecimal(balance("S0009"))
        payThroughInput(activity, "Another member's account", TransferOtherAccountInputActivity::class.java,
            mapOf(R.id.transferInputOtherAccount to "2003999", R.id.transferInputOtherSuffix to "0001", R.id.transferInputOtherLastName to "Rivera"),
            R.id.transferOtherContinueButton, "15")
        started(activity, LocalTransferSuccessActivity::class.java)
        // Checking drops by exactly 15.
        assertEquals(checking - BigDecimal(15), BigDecimal(balance("S0009")))
    }

    @Test
    fun anEmptyAmountCantGoOnAndATransferOverTheBalanceShowsTheServersError() {
        val activity = startTransfer("S0001 - Primary Savings", "S0009 - Free Checking")
        val before = balance("S0001")
        // Next stays disabled while the amount is empty.
        assertFalse(activity.findViewById<View>(R.id.startTransferNext).isEnabled)
        submitTransfer(activity, "5000")
        TestApp.waitFor("the error") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Reads the message text of the error dialog that is showing.
        val message = ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(android.R.id.message).text.toString()
        assertTrue(message, message.contains("Insufficient funds"))
        // The refused transfer leaves the savings balance unchanged.
        assertEquals(before, balance("S0001"))

        // A mortgage To that arrives without payment options leaves the amount empty too.
        val mortgage = LocalTransferInquiryAccount(TransferAccountType.LOCAL, "1002003", "L0900", "Home Mortgage", isMortgage = true)
        assertEquals(TransferAmount.Specified(null), TransferInProgress().apply { selectToAccount(TransferAccount.Local(mortgage)) }.amount)
    }
}
