/*
 * Drives bill pay through its screens against the test server, tapping views and handing each
 * activity's result back by hand. openBillPay logs in and waits until the bill pay menu's overlay
 * stops loading. tapDay picks a calendar day the way a tap would. The tests share the class's
 * server, so the scheduled payment made in the first test is stopped by its end, and the enrolment
 * flag changed in another test is set back in a finally.
 */
package com.dorlafen.ftmobile.billpay

import com.tortanix.android.AppTest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPaymentDate
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView
import com.dorlafen.ftmobile.view.picker.CalendarPickerView
import com.tortanix.android.MainActivity
import com.tortanix.android.TestApp
import com.tortanix.android.TestApp.click
import com.tortanix.android.TestApp.confirm
import com.tortanix.android.TestApp.currentFragment
import com.tortanix.android.TestApp.nav
import com.tortanix.android.TestApp.openMoreItem
import com.tortanix.android.TestApp.returnResult
import com.tortanix.android.TestApp.rows
import com.tortanix.android.TestApp.server
import com.tortanix.android.TestApp.started
import com.tortanix.android.TestApp.tapRow
import com.tortanix.android.TestApp.waitFor
import com.tortanix.android.config.app.menu.AppMenuItemID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.temporal.TemporalAdjusters

/** Bill pay from More → Bill pay (payment, payees, scheduled, history) and the third-party bill pay. */
@RunWith(RobolectricTestRunner::class)
class BillPayJobsTest : AppTest() {
    /** Logs in and opens More → Bill pay; returns once the bill pay login has settled. */
    private fun openBillPay(): MainActivity {
        val main = TestApp.login()
        main.openMoreItem(AppMenuItemID.BillPay)
        // The menu's overlay covers it while bill pay signs in, so loading == false, not just a
        // shown fragment, marks the menu as ready.
        waitFor("the bill pay login") {
            (main.currentFragment() as? BillpayMenuFragment)?.view?.findViewById<NetworkOverlayView>(R.id.networkOverlayView)?.loading == false
        }
        return main
    }

    /** Taps [date]'s day in [picker]'s month, as a member would. */
    private fun tapDay(picker: CalendarPickerView, date: LocalDate) {
        val months = picker.binding.calendarView
        // Scrolling moves the calendar to the date's month. The idle then lets the main looper lay
        // out that page before it is searched.
        months.scrollToMonth(YearMonth.from(date))
        shadowOf(Looper.getMainLooper()).idle()
        val page = months.layoutManager!!.let { it.findViewByPosition((it as LinearLayoutManager).findFirstVisibleItemPosition())!! }
        fun days(view: View): List<TextView> = when {
            // Every text view showing the day's number is collected, searching depth-first through
            // the page's children, and every match is clicked, not just the first.
            view.id == R.id.calendarDayText && (view as TextView).text == date.dayOfMonth.toString() -> listOf(view)
            view is android.view.ViewGroup -> (0 until view.childCount).flatMap { days(view.getChildAt(it)) }
            else -> emptyList()
        }
        // The day cell is the clickable view around the text; a day of a neighbouring month ignores the tap.
        days(page).forEach { day -> generateSequence<View>(day) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }
    }

    @Test
    fun aPaymentIsScheduledChangedAndStopped() {
        val main = openBillPay()
        main.click(R.id.billpayMenuMakePayment)
        val select = started<BillpayMakePaymentSelectPayeeActivity>(main)
        select.tapRow("City Power")
        val payment = started<BillpayMakePaymentActivity>(select)
        waitFor("the payment form") { payment.binding.paymentForm.isShown }
        payment.binding.amountInput.setText("42.50")
        payment.binding.datePicker.performClick()

        // Only the payee's payment dates can be picked: a weekend day leaves nothing to accept.
        val picker = started<BillpayDatePickerActivity>(payment)
        val offered = picker.payee.paymentDates.map { it.processDate }
        // plusWeeks(1) keeps the Sunday at least a week out: from a Wednesday it lands on the
        // Sunday eleven days later.
        val sunday = LocalDate.now().plusWeeks(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))
        tapDay(picker.binding.calendarPicker, sunday)
        picker.binding.acceptButton.performClick()
        // The picker stays open after accept, which shows the Sunday left nothing selected.
        assertFalse(picker.isFinishing)
        // offered[2] needs the payee to offer at least three dates, and offered[3] below needs a
        // fourth.
        tapDay(picker.binding.calendarPicker, offered[2])
        picker.binding.acceptButton.performClick()
        returnResult(payment, picker)
        payment.binding.submitButton.performClick()
        // confirm returns the dialog's text, and the amount shows in it with a dollar sign.
        assertTrue(confirm("Success").contains("$42.50 to City Power"))
        returnResult(select, payment)
        returnResult(main, select)
        // The server's first scheduled payment carries the picked date, in the ISO form that
        // LocalDate.toString gives.
        assertEquals(offered[2].toString(), server.list("scheduledPayments")[0]["paymentDate"].asText())

        // The menu goes on to the scheduled payments; the new one opens for a change of amount.
        val scheduled = started<BillpayScheduledPaymentsActivity>(main)
        scheduled.tapRow("42.50")
        val edit = started<BillpayEditPaymentActivity>(scheduled)
        // With the amount cleared, a trip to the date picker and back (cancelled) keeps the screen up.
        edit.binding.amountInput.setText("")
        // The idle lets the cleared amount reach the form before the picker opens.
        shadowOf(Looper.getMainLooper()).idle()
        edit.binding.datePicker.performClick()
        val cancelled = started<BillpayDatePickerActivity>(edit)
        cancelled.binding.cancelButton.performClick()
        returnResult(edit, cancelled)
        assertTrue(edit.binding.paymentForm.isShown)
        // A send date whose arrival the picker gives as unavailable is sent without one.
        edit.binding.datePicker.performClick()
        val unavailable = started<BillpayDatePickerActivity>(edit)
        // Instead of tapping a day, the test sets the picker's OK result itself, with offered[3]
        // under dateKey.
        unavailable.setResult(Activity.RESULT_OK, Intent().putExtra(BillpayDatePickerActivity.dateKey, BillPayPaymentDate(offered[3])))
        unavailable.finish()
        returnResult(edit, unavailable)
        edit.binding.amountInput.setText("50.00")
        shadowOf(Looper.getMainLooper()).idle() // the amount reaches the form on the main thread
        edit.binding.submitButton.performClick()
        // The edit screen finishes once the change is accepted, so isFinishing marks the reply.
        waitFor("the change") { edit.isFinishing }
        assertEquals(offered[3].toString(), server.list("scheduledPayments")[0]["paymentDate"].asText())
        main.click(R.id.billpayMenuScheduledPayments)
        val again = started<BillpayScheduledPaymentsActivity>(main)
        again.tapRow("50.00")
        // The rows are printed if this fails. No 42.50 row means the edit replaced the payment
        // rather than adding one.
        assertTrue(again.rows().toString(), again.rows().none { "42.50" in it })

        val stop = started<BillpayEditPaymentActivity>(again)
        stop.binding.stopButton.performClick()
        confirm("Stop Payment?")
        confirm("Success")
        // Stopping empties the scheduled list and records the payment in history as Canceled.
        assertEquals(0, server.list("scheduledPayments").size())
        assertEquals("Canceled", server.list("paymentHistory")[0]["processorStatus"].asText())
    }

    @Test
    fun payeesAndPaymentHistoryShowWithTheirDetails() {
        val main = openBillPay()
        main.click(R.id.billpayMenuPayees)
        val payees = started<BillpayPayeesActivity>(main)
        // After the tap, the list still holds City Power beside Greenfield Water.
        payees.tapRow("Greenfield Water")
        assertTrue(payees.rows().toString(), payees.rows().any { "City Power" in it })
        val payee = started<BillpayPayeeDetailActivity>(payees)
        // The detail loads on its own, so the test waits for both the payee's name and CHECK.
        waitFor("the payee") { payee.rows().let { "Greenfield Water" in it.toString() && "CHECK" in it.toString() } }

        main.click(R.id.billpayMenuPaymentHistory)
        val history = started<BillpayPaymentHistoryActivity>(main)
        history.tapRow("45.10")
        val detail = started<BillpayPaymentHistoryDetailActivity>(history)
        // rows() is wrapped in runCatching so that a throw while the detail is still loading
        // counts as not ready yet.
        waitFor("the payment") { runCatching { detail.rows() }.getOrDefault(emptyList()).let { "Greenfield Water" in it.toString() && "Free Checking" in it.toString() } }
    }

    @Test
    fun aMemberNotEnrolledGetsTheNotEnrolledMessageAndNoMenu() {
        // The member record on the server is shared by the class's tests, so the flag is restored
        // in finally even when an assertion fails.
        server.member().put("billPayEnrolled", false)
        try {
            val main = openBillPay()
            val overlay = main.currentFragment().requireView().findViewById<NetworkOverlayView>(R.id.networkOverlayView)
            assertTrue(overlay.noData)
            assertEquals(AppI18n.translate("mobile.billpay.not-enrolled"), overlay.noDataMessageText.toString())
            // Checking against the key's own prefix makes sure a real text was compared, not the
            // key itself.
            assertFalse(AppI18n.translate("mobile.billpay.not-enrolled").startsWith("mobile."))
            main.findViewById<View>(R.id.billpayMenuMakePayment).performClick()
            // All started activities are drained. None with Billpay in its class name means the
            // menu button led nowhere.
            assertNull(generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { "Billpay" in it.component!!.className })
        } finally {
            server.member().put("billPayEnrolled", true)
        }
    }

    @Test
    fun thirdPartyBillPayOpensTheServersSignOnPage() {
        val main = TestApp.login()
        main.openMoreItem(AppMenuItemID.BillPayPayverisSSO)
        waitFor("the Payveris page") { main.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null }
        // The third-party page loads in the app's WebView with a token in its query.
        assertTrue(shadowOf(main.findViewById<WebView>(R.id.webView)).lastLoadedUrl.startsWith("http://127.0.0.1:8765/sso/payveris?token="))

        // The built-in bill pay's site opens in the device's browser, after the third-party warning.
        val browser = ComponentName("org.example.browser", "BrowserActivity")
        // A browser activity that answers http views under CATEGORY_APP_BROWSER is added, so the
        // app's browser intent has an activity to resolve to.
        shadowOf(main.packageManager).addActivityIfNotPresent(browser)
        shadowOf(main.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_MAIN).apply {
            addAction(Intent.ACTION_VIEW)
            listOf(Intent.CATEGORY_APP_BROWSER, Intent.CATEGORY_LAUNCHER, Intent.CATEGORY_DEFAULT).forEach(::addCategory)
            addDataScheme("http")
        })
        // The test goes back from the WebView page before opening the other bill pay item.
        main.nav().navigateUp()
        main.openMoreItem(AppMenuItemID.BillPaySSO)
        confirm(AppI18n.translate("link.third.party.warning.title"))
        // The browser is reached through a selector intent with CATEGORY_APP_BROWSER, and its data
        // is the server's session-redirect page.
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.first { it.selector?.hasCategory(Intent.CATEGORY_APP_BROWSER) == true }
        assertTrue(opened.dataString, opened.dataString!!.startsWith("http://127.0.0.1:8765/ced/sessionRedirect/"))
    }
}
