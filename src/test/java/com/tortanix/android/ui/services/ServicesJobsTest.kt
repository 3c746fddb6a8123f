package com.tortanix.android.ui.services

import com.tortanix.android.AppTest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.dorlafen.ftmobile.activities.picker.MRPickerActivity
import com.dorlafen.ftmobile.ced.R
import com.tortanix.android.MainActivity
import com.tortanix.android.StartTest
import com.tortanix.android.TestApp
import com.tortanix.android.TestApp.click
import com.tortanix.android.TestApp.currentFragment
import com.tortanix.android.TestApp.loadedUrl
import com.tortanix.android.TestApp.mainNav
import com.tortanix.android.TestApp.nav
import com.tortanix.android.TestApp.openMoreItem
import com.tortanix.android.TestApp.recycler
import com.tortanix.android.TestApp.rows
import com.tortanix.android.TestApp.tapRow
import com.tortanix.android.TestApp.type
import com.tortanix.android.config.app.menu.AppMenuItemID
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.tortanix.android.TestApp.server
import org.junit.Test
import android.view.MotionEvent
import org.robolectric.shadows.ShadowListPopupWindow
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import android.view.View
import com.google.android.material.chip.ChipGroup
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView
import stubs.device.StandInGeocoder
import stubs.device.StandInPlayServices
import stubs.server.StandInServer

/**
 * The login page's menu (loan calculator, about us, the overflow menu's links) and the logged-in
 * services of the More page (cards on/off, SSO services, documents).
 */
@RunWith(RobolectricTestRunner::class)
class ServicesJobsTest : AppTest() {
    /**
     * JUnit builds a new instance for each test, so each test that touches this property logs in
     * once on first use. Tests that only use start never log in.
     */
    private val activity: MainActivity by lazy { TestApp.login() }

    /** The app at its login page, for the jobs of the login page's menu. */
    private val start by lazy { StartTest.startFromLauncher() as MainActivity }

    /** Taps card row [row] and picks status [status] in the picker the page opens, then confirms. */
    private fun setCardStatus(row: Int, status: String) {
        // Tapping a card row starts the status picker for a result instead of showing it in place.
        activity.recycler().getChildAt(row).performClick()
        // This takes the intent the row click started, so the picker can be built from the same
        // extras the app sent.
        val started = shadowOf(activity).nextStartedActivityForResult
        // setup() runs create, start and resume, so the picker's rows exist before one is tapped.
        val picker = Robolectric.buildActivity(MRPickerActivity::class.java, started.intent).setup().get()
        // The status must equal a row's text exactly for indexOf to find it. The child index is
        // assumed to match the row index, which holds only while every row is laid out.
        picker.recycler().getChildAt(picker.rows().indexOf(status)).performClick()
        // This hands the picker's result intent back as the activity's result for the original
        // request, as the system would when the picker finishes.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        // Running the queued main-thread work lets the confirmation dialog show before it is
        // fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /**
     * Any exception from reading the rows, for example before the list exists, counts as not yet.
     * The text doubles as the wait's label.
     */
    private fun waitForRow(text: String) = TestApp.waitFor(text) { runCatching { activity.rows().any { text in it } }.getOrDefault(false) }

    @Test
    fun cardsAreListedAndTurnedOffAndOnAgain() {
        activity.openMoreItem(AppMenuItemID.RCC)
        waitForRow("4444")
        assertTrue(activity.rows().toString(), activity.rows()[0].contains("Status: Active"))

        // Row 0 is the card shown as Active above.
        setCardStatus(0, "Disabled")
        waitForRow("Status: Disabled")
        assertTrue(activity.rows()[0].contains("Status: Disabled"))

        setCardStatus(0, "Active")
        // Row 0 itself is checked here, because waitForRow would pass as soon as any other card's
        // row reads Active.
        TestApp.waitFor("the card on again") { runCatching { activity.rows()[0].contains("Status: Active") }.getOrDefault(false) }
    }

    @Test
    fun aCardUpdateTheServerRefusesIsReportedAndTheListReloaded() {
        activity.openMoreItem(AppMenuItemID.RCC)
        waitForRow("9876")
        // The card is closed on the server before the app sends its change, so the update below is
        // refused.
        server.record("cards", "number", "************9876").put("status", "closed") // closed at the bank meanwhile

        // Row 1 is meant to be the card just closed on the server.
        setCardStatus(1, "Disabled")
        TestApp.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Unable to update card" }
        // After the refusal the list is fetched again and shows the server's status instead of the
        // one picked.
        waitForRow("Status: Closed")
        // Only the other card stays Active, so the picked status was not applied.
        assertEquals(1, activity.rows().count { "Status: Active" in it })
    }

    @Test
    fun ssoServicesOpenTheServersSignOnUrlOrRedirectTokenInTheWebView() {
        activity.openMoreItem(AppMenuItemID.MxSSO)
        // The token arrives as a query parameter of the sign-on URL that the web view loaded. The
        // assertion message is the URL itself.
        assertTrue(activity.loadedUrl(), activity.loadedUrl().startsWith("http://127.0.0.1:8765/sso/money-desktop?token="))

        // Going back to the More page is needed before the next menu item can be opened.
        activity.nav().navigateUp()
        activity.openMoreItem(AppMenuItemID.Fico)
        TestApp.waitFor("the embedded browser") { activity.nav().currentDestination?.id == R.id.sso_browser }
        val url = activity.loadedUrl()
        assertTrue(url, url.startsWith("http://127.0.0.1:8765/ced--embedded-mode/sessionRedirect/"))
        assertTrue(URL(url).readText().contains("ficoscore")) // the token is the server's, for this page

        // Card controls sign on under the configured provider; the server names the companion app, which the store offers.
        activity.openMoreItem(AppMenuItemID.ThirdPartyCCControls)
        TestApp.confirm("Missing Companion App")
        // The companion app's store link comes from the server's answer after the dialog is
        // confirmed.
        assertEquals("market://details?id=com.example.cardcontrol", shadowOf(activity).nextStartedActivity.dataString)

        // A server that is down for maintenance when the Zelle page asks for its redirect token (its menu item's MFA
        // check passed): the page says so.
        server.stop()
        val down = HttpServer.create(InetSocketAddress(8765), 0).apply { createContext("/") { it.sendResponseHeaders(503, -1) }; start() }
        try {
            // The destination is opened directly, skipping the menu item and its MFA check.
            activity.nav().navigate(R.id.fiszelle_sso)
            TestApp.waitFor("the error") { activity.currentFragment().view?.findViewById<NetworkOverlayView>(R.id.networkOverlay)?.isError == true }
            assertTrue(TestApp.texts(activity.currentFragment().requireView()).contains("Error logging in to Zelle"))
        } finally {
            down.stop(0)
            server = StandInServer.start(8765)
        }
    }

    @Test
    fun statementsAfterTheCodeAreListedByGroupAndOneOpensFromTheServersUrl() {
        activity.openMoreItem(AppMenuItemID.Statements)
        // Statements sit behind an MFA step, so the delivery choices come first.
        TestApp.waitFor("the MFA choices") { activity.findViewById<android.view.View>(R.id.deviceRegistrationMenuSMS)?.isShown == true }
        activity.click(R.id.deviceRegistrationMenuSMS)
        TestApp.waitFor("the code page") { activity.nav().currentDestination?.id == R.id.mfa_code }
        activity.type(R.id.codeInput, server.lastCode())
        activity.click(R.id.continueButton)
        waitForRow("1099-INT")
        // Dates are relative to today and formatted as the list shows them, with a zero-padded
        // day.
        fun day(ago: Long) = LocalDate.now().minusDays(ago).format(DateTimeFormatter.ofPattern("MMM dd, yyyy"))
        // The expected order is a group header, its two statements, then the next group header and
        // its document.
        assertEquals(listOf("Monthly statement", day(35), day(65), "1099-INT", day(120)), activity.rows().take(5))

        activity.tapRow(day(65))
        // The web view loads a viewer page bundled in the app's assets, and the document's URL is
        // passed in its file parameter.
        val viewer = Uri.parse(activity.loadedUrl())
        // Opening the asset throws if the viewer page is missing, which fails the test.
        activity.assets.open(viewer.path!!.removePrefix("/android_asset/")).close() // the page that shows it ships
        val url = viewer.getQueryParameter("file")!!
        // monthValue is not zero-padded, so a statement from March gives 3 in the path.
        assertTrue(url, url.endsWith("/documents/view/STATEMENT/" + LocalDate.now().minusDays(65).let { "${it.year}/${it.monthValue}" } + "/ST-0002"))
        // The request carries the cookies that the web view's CookieManager holds for that URL, as
        // the viewer would send them.
        val pdf = URL(url).openConnection().apply { setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url)) }
        assertTrue(pdf.getInputStream().readBytes().decodeToString().startsWith("%PDF")) // the page's own session opens it

        activity.nav().navigateUp()
        waitForRow("1099-INT")
        // Only laid-out rows have child views, so the list is scrolled to its end before the last
        // row is tapped.
        activity.recycler().run { scrollToPosition(adapter!!.itemCount - 1) }
        activity.tapRow("e-statements disclosure")
        // The disclosure arrives through loadData, which the WebView shadow records as
        // lastLoadData.
        TestApp.waitFor("the disclosure") { activity.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadData } != null }
        assertTrue(shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadData.data.contains("E-statements"))
    }

    /** Clicks the login page's menu button [index] (locator, loan app, about us, more). */
    private fun menu(index: Int) {
        (start.window.decorView.findViewById<ViewGroup>(R.id.menuBar)).getChildAt(index).performClick()
        // Idling lets the navigation that the click posted complete before the caller checks the
        // destination.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the drop-down field [id] with a tap, as a member does, and taps its option [position] in the list. */
    private fun choose(id: Int, position: Int) {
        val field = start.window.decorView.findViewById<android.widget.AutoCompleteTextView>(id)
        assertTrue("the field can't be seen", TestApp.seen(field))
        // A down then up event at the field's centre is a tap, and the tap opens the drop-down.
        // performClick alone would skip touch handling.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) field.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, field.width / 2f, field.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("the tap lists no choices", field.isPopupShowing)
        // The options are read from the list popup most recently shown, which is this field's
        // drop-down.
        val list = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
        // performItemClick goes through the list's item click listener, so the field takes the
        // option as a member's pick would.
        list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun loanCalculatorComputesThePaymentOrTheAmountThatCanBeBorrowed() {
        menu(1)
        start.click(R.id.calculateButton)
        start.type(R.id.rateInput, "6")
        start.type(R.id.amountInput, "12000")
        start.click(R.id.submitButton)
        // A calculation that is accepted navigates to the result destination.
        assertEquals(R.id.calc_result, start.mainNav().currentDestination?.id)
        assertTrue(start.rows().toString(), start.rows().any { "$231.99" in it })

        // Idling after navigateUp lets the calculator form return before its drop-down is
        // inspected.
        start.mainNav().navigateUp()
        shadowOf(Looper.getMainLooper()).idle()
        // Both calculation types must still be offered after coming back from the result.
        assertEquals(2, start.findViewById<android.widget.AutoCompleteTextView>(R.id.calculateInput).adapter.count) // every choice after Back
        choose(R.id.calculateInput, 1) // what can I borrow for a monthly payment
        start.type(R.id.amountInput, "500")
        start.click(R.id.submitButton)
        assertTrue(start.rows().toString(), start.rows().any { "$25,862.78" in it })
    }

    @Test
    fun aboutUsShowsTheContactRowsAndDialsThePhone() {
        menu(2)
        assertEquals(R.id.about_page, start.mainNav().currentDestination?.id)
        // indexOfFirst gives -1 when no row has the number, and the assertion below catches that.
        val phone = start.rows().indexOfFirst { "555-0100" in it }
        assertTrue(start.rows().toString(), phone >= 0 && start.rows().any { "help@example.com" in it })

        // The child index equals the row index only while the list shows from its first row.
        start.recycler().getChildAt(phone).performClick()
        val intent = shadowOf(start).nextStartedActivity
        // A dial intent only fills in the dialer, so no call permission is needed.
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel:555-0100", intent.dataString)
    }

    @Test
    fun overflowMenuOpensAConfiguredLinkAfterTheThirdPartyWarning() {
        menu(3)
        assertEquals(R.id.login_overflow_menu, start.mainNav().currentDestination?.id)
        start.tapRow("Rates")
        // Leaving the app for a configured link first shows a third-party warning, and the link
        // opens only after it is confirmed.
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(start).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("http://127.0.0.1:8765/rates", intent.dataString)
    }

    /** Searches the locator from the login page's menu for [place], within the radius choice [radius] (0 is one mile, 1 five). */
    private fun searchLocations(place: String, radius: Int) {
        menu(0)
        // Both conditions are awaited because the destination can change before its search button
        // is inflated.
        TestApp.waitFor("the locator") { start.mainNav().currentDestination?.id == R.id.locations_menu && start.findViewById<View>(R.id.searchButton) != null }
        // The expected value is null when no dialog is showing. Otherwise the dialog's texts
        // appear in the failure message.
        assertEquals(null, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { TestApp.texts(it.window!!.decorView) }) // no Play services dialog
        start.click(R.id.currentLocationToggle)
        // Index 1 picks five miles.
        choose(R.id.radiusInput, radius)
        start.type(R.id.addressInput, place)
        start.click(R.id.searchButton)
        // The search navigates to the map, and the list chip is awaited because the map page
        // inflates after the destination changes.
        TestApp.waitFor("the map") { start.mainNav().currentDestination?.id == R.id.locations_map && start.findViewById<View>(R.id.listChip) != null }
        // The overlay stops loading once the server's locations have been fetched.
        TestApp.waitFor("the server's locations") { start.findViewById<NetworkOverlayView>(R.id.networkOverlay)?.loading == false }
    }

    /** Switches the locator's results from the map to the list. */
    private fun showList() {
        // Checking the chip triggers the group's check listener, which shows the list.
        start.findViewById<ChipGroup>(R.id.viewSelection).check(R.id.listChip)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    @Config(shadows = [StandInGeocoder::class, StandInPlayServices::class])
    fun locatorFindsTheServersBranchesAndAtmsNearAPlaceAndOpensOneOfThem() {
        searchLocations("45501", 1)
        showList()
        // Rows come nearest first, and the first location's distance shows as 0 mi.
        assertEquals(listOf("Main Branch (Branch) 100 Main St 0 mi.", "Campus ATM (ATM) 12 College Ave 0.61 mi."), start.rows())

        // Child 1 is the ATM row, so its details must show its street.
        start.recycler().getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.location_details, start.mainNav().currentDestination?.id)
        assertTrue(TestApp.texts(start.window.decorView).toString(), TestApp.texts(start.window.decorView).any { "12 College Ave" in it })
    }

    @Test
    @Config(shadows = [StandInGeocoder::class, StandInPlayServices::class])
    fun locatorSearchWithNoLocationsNearbySaysSoAndAnUnknownPlaceIsNotSearched() {
        searchLocations("Cleveland, OH", 1)
        // A toast reports that no location lies within the radius.
        TestApp.waitFor("the empty answer") { ShadowToast.getTextOfLatestToast() == "None found within the bounds specified" }
        showList()
        assertTrue(TestApp.texts(start.window.decorView).contains("No locations found"))

        // Going back returns to the search form with the same fields.
        start.mainNav().navigateUp()
        shadowOf(Looper.getMainLooper()).idle()
        // The place name is one the geocoder shadow cannot resolve.
        start.type(R.id.addressInput, "Atlantis")
        start.click(R.id.searchButton)
        // The geocoder's answer is reported in a dialog.
        TestApp.waitFor("the geocoder's answer") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // No search ran, so the locator menu is still the current destination.
        assertEquals(R.id.locations_menu, start.mainNav().currentDestination?.id)
    }
}
