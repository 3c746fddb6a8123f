/*
 * Drives the app's account screens end to end under Robolectric. Each test logs in through
 * TestApp, waits until a list has filled, acts on it and then checks one of two things: the tags
 * of the shown cells, or the intent that the activity started, against the records that
 * TestApp.server holds. The private helpers on MainActivity share one pattern: poll with
 * TestApp.waitFor until a fragment or view exists, then read the recycler manager's sections.
 * Tests that change a server record or the default time zone put the old value back in a finally
 * block, so the change does not outlast the test.
 */
package com.tortanix.android.ui.summary

import com.tortanix.android.AppTest
import com.fasterxml.jackson.databind.node.ObjectNode
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.graphics.Rect
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.tortanix.android.TestApp.recycler
import android.widget.ImageView
import com.dorlafen.ftmobile.activities.ImageViewActivity
import com.tortanix.android.TestApp.openTab
import com.tortanix.android.ui.summary.history.HistoryDepositDetailsActivity
import com.tortanix.android.ui.summary.history.SuffixDetailSheet
import org.threeten.bp.temporal.ChronoUnit
import com.dorlafen.ftmobile.activities.picker.MRPickerActivity
import com.dorlafen.ftmobile.activities.picker.MRPickerData
import com.dorlafen.ftmobile.activities.picker.MRPickerSelection
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView
import com.dorlafen.ftmobile.messagecenter.BroadcastMessageDetailActivity
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ThreeLineMRCell
import com.dorlafen.ftmobile.networking.stores.history.model.request.DateFilterType
import com.dorlafen.ftmobile.networking.stores.history.response.HistoryRecord
import com.dorlafen.ftmobile.networking.stores.history.response.PendingTransaction
import com.dorlafen.ftmobile.networking.stores.holds.HoldData
import com.dorlafen.ftmobile.networking.stores.messagecenter.model.response.MessageCenterMessage
import com.dorlafen.ftmobile.networking.stores.summary.model.SummaryData
import com.tortanix.android.MainActivity
import com.tortanix.android.TestApp
import com.tortanix.android.TestApp.click
import com.tortanix.android.TestApp.currentFragment
import com.tortanix.android.TestApp.nav
import com.tortanix.android.config.app.menu.AppMenuItem
import com.tortanix.android.config.app.menu.AppMenuItemID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.tortanix.android.TestApp.server
import org.junit.Test
import org.junit.runner.RunWith
import com.fasterxml.jackson.databind.JsonNode
import com.google.android.material.datepicker.MaterialDatePicker
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.ZoneOffset
import java.util.TimeZone
import com.tortanix.android.ui.summary.history.HistoryDetailsActivity
import com.tortanix.android.ui.summary.history.HistoryFilterSheet
import com.tortanix.android.ui.summary.history.HistoryFragment
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account jobs from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountsTest : AppTest() {
    /**
     * Looks the recycler up in the current fragment's view on every call. It returns null while
     * that fragment has no view, and it follows navigation to a new page.
     */
    private fun MainActivity.recycler(): TortanixNeoRecyclerView? =
        currentFragment().view?.findViewById(R.id.recycler)

    /** Waits until the current page's list shows cells, and returns their tags. */
    private fun MainActivity.listTags(page: Int): List<Any?> {
        // Waiting for the destination first keeps the sections of the previous page from being
        // read. The second wait holds until the load has put at least one section in place.
        TestApp.waitFor("page $page") { nav().currentDestination?.id == page }
        TestApp.waitFor("the list of page $page") { recycler()?.manager?.sections?.isNotEmpty() == true }
        // Tags are flattened across sections in display order, so callers can assert on order as
        // well as on content.
        return recycler()!!.manager.sections.flatMap { section -> section.items.map { it.tag } }
    }

    /** Taps the cell whose tag matches, as the list's click handler does. */
    private fun MainActivity.tap(match: (Any?) -> Boolean) {
        val recycler = recycler()!!
        // Takes the first section that holds a matching item; first throws NoSuchElementException
        // if no cell matches.
        val section = recycler.manager.sections.first { s -> s.items.any { match(it.tag) } }
        // Calls the interaction listener directly with position 0 and the matched item, so no view
        // has to be laid out or hit.
        recycler.onInteractionListener!!.onItemInteraction(0, section, section.items.first { match(it.tag) })
        TestApp.waitFor("the tap") { true }
    }

    /** Logs in and opens the history of [suffix] from the summary; returns on its first list. */
    private fun openHistory(suffix: String): MainActivity {
        // Logs in afresh, so each call starts from a new MainActivity.
        val activity = TestApp.login()
        // The summary must be loaded before the tap, because tap reads the recycler's sections.
        activity.listTags(R.id.summary_page)
        activity.tap { (it as? SummaryData)?.suffix == suffix }
        // Blocks until the history page's first load ends, either with cells or with the overlay's
        // no-data state.
        activity.historyTags()
        return activity
    }

    /** Waits until the history page has loaded its list (or shows that it has none), and returns the tags. */
    private fun MainActivity.historyTags(): List<Any?> {
        // Both conditions are needed: the overlay lookup below uses currentFragment().view!!, and
        // the wait after it uses recycler()!!.
        TestApp.waitFor("the history page") { currentFragment() is HistoryFragment && recycler() != null }
        val overlay = currentFragment().view!!.findViewById<com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView>(R.id.networkOverlay)
        // Only these two outcomes end the wait. A load error that sets neither a cell count nor
        // noData keeps it polling.
        TestApp.waitFor("the history list") { recycler()!!.adapter.itemCount > 0 || overlay.noData }
        // Returns an empty list whenever the overlay reports no data, even if the adapter still
        // holds older cells.
        return if (overlay.noData) emptyList() else recycler()!!.manager.sections.flatMap { section -> section.items.map { it.tag } }
    }

    /** Opens the More tab and clicks its menu item [id]. */
    private fun MainActivity.openMenuItem(id: AppMenuItemID) {
        // Navigates straight to the More destination instead of tapping its tab.
        nav().navigate(R.id.more_page)
        // Re-reads the menu group on every call, since the fragment's view may not exist yet or
        // may be replaced.
        fun items() = currentFragment().view?.findViewById<ViewGroup>(R.id.menu_layout_menuItems)
        TestApp.waitFor("the More menu") { (items()?.childCount ?: 0) > 0 }
        val items = items()!!
        // Finds the menu row by the AppMenuItem in its tag, not by its position; first throws if
        // the id is not in the menu.
        val item = (0 until items.childCount).map { items.getChildAt(it) }.first { (it.tag as? AppMenuItem)?.id == id }
        // performClick returns true only when a click listener handled the click, so this asserts
        // that the item is wired.
        assertTrue(item.performClick())
    }

    @Test
    fun summaryShowsTheSuffixesAndTheBroadcastWhichOpensOnTap() {
        val activity = TestApp.login()
        val tags = activity.listTags(R.id.summary_page)
        // take(3) checks only the first three suffixes and their order; the summary may list more
        // after them.
        assertEquals(listOf("S0001", "S0009", "L0140"), tags.filterIsInstance<SummaryData>().map { it.suffix }.take(3))
        // single() fails on zero broadcasts as well as on more than one.
        val broadcast = tags.filterIsInstance<MessageCenterMessage.Broadcast>().single()
        assertEquals("Holiday hours", broadcast.title)

        activity.tap { it is MessageCenterMessage.Broadcast }
        // nextStartedActivity returns the most recent intent the activity started; the comparison
        // is by component class name.
        assertEquals(BroadcastMessageDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPastDueLoanIsAmongTheSummarysTwoMessages() {
        // Listed are the broadcast, the auto loan due soon (ALERT) and the card past due (WARNING): the two highest show.
        val payment = server.record("suffixes", "suffix", "L0500").get("paymentInfo") as ObjectNode
        val due = payment.get("dueDate").asText()
        // A due date two days back makes L0500 past due instead of due soon.
        payment.put("dueDate", LocalDate.now().minusDays(2).toString())
        try {
            val tags = TestApp.login().listTags(R.id.summary_page)
            // Compares message classes, not instances, so only the kinds and their order are
            // checked.
            assertEquals(listOf(MessageCenterMessage.LoanPastDue::class, MessageCenterMessage.LoanDue::class), tags.filterIsInstance<MessageCenterMessage>().map { it::class })
        } finally {
            payment.put("dueDate", due)
        }
    }

    @Test
    fun moreMenuOpensYearToDateHoldsAndOutstandingItems() {
        val activity = TestApp.login()
        activity.openMenuItem(AppMenuItemID.YTD)
        // Holds as soon as the year-to-date page has any cell, whatever its kind.
        assertTrue(activity.listTags(R.id.ytd_page).isNotEmpty())

        activity.openMenuItem(AppMenuItemID.HoldsPledgesACH)
        // At least one cell on the holds page must carry HoldData.
        assertTrue(activity.listTags(R.id.holds_pledges_ach).any { it is HoldData })

        // An item of a suffix that the summary doesn't list shows under its bare suffix.
        server.list("nsf").addObject().put("suffix", "S0077").put("draftAmount", "12.00").put("draftNum", "1040").put("traceNum", "7790")
        try {
            activity.openMenuItem(AppMenuItemID.NSF)
            // Two items: the one already there for S0009 and the S0077 item added above.
            assertEquals(2, activity.listTags(R.id.outstanding_items).size)
            assertEquals(listOf("S0009 - Free Checking", "S0077"), activity.recycler()!!.manager.sections.flatMap { s -> s.items.map { (it as ThreeLineMRCell).line1 } })
        } finally {
            // remove(1) takes out the added item, on the basis that the list held exactly one item
            // before; the size of 2 asserted above agrees with that.
            server.list("nsf").remove(1)
        }
    }

    @Test
    fun aSuffixOpensItsMonthWithPendingAndARecordOpensItsDetails() {
        val activity = openHistory("S0009")
        // Reads the same loaded page again; openHistory has already waited for it.
        val tags = activity.historyTags()
        val records = tags.filterIsInstance<HistoryRecord>()
        assertTrue(records.any { it.description == "ATM Main St" })
        // Every record on the opening page falls in the current month.
        assertTrue(records.all { YearMonth.from(it.date) == YearMonth.now() })
        // The current month shows exactly one pending transaction, CITY POWER.
        assertEquals(listOf("CITY POWER"), tags.filterIsInstance<PendingTransaction>().map { it.description })

        activity.tap { it is HistoryRecord && it.description == "ATM Main St" }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(HistoryDetailsActivity::class.java.name, intent.component!!.className)
        // Builds the details activity from the captured intent, so its title is checked as it
        // comes from the record's description.
        assertEquals("ATM Main St", Robolectric.buildActivity(HistoryDetailsActivity::class.java, intent).setup().get().title)
    }

    @Test
    fun monthPagingLoadsEarlierMonthsWithoutPendingAndStopsAtTheCurrentMonth() {
        val activity = openHistory("S0009")
        val previous = YearMonth.now().minusMonths(1)
        // Dates, as offsets from today, that the checking history is expected to hold.
        val seeded = listOf(0L, -3L, -9L, -20L).map { LocalDate.now().plusDays(it) }

        activity.click(R.id.previousMonth)
        val tags = activity.historyTags()
        // Filtering the seeded dates to the previous month gives the expected dates. For example,
        // on the 5th, the offsets -9 and -20 fall in the previous month while 0 and -3 do not.
        // Both sides are sorted so that list order does not matter.
        assertEquals(seeded.filter { YearMonth.from(it) == previous }.sorted(), tags.filterIsInstance<HistoryRecord>().map { it.date }.sorted())
        // Earlier months carry no pending transactions.
        assertTrue(tags.none { it is PendingTransaction })

        activity.click(R.id.nextMonth)
        // Calls historyTags repeatedly until a pending transaction shows again; only the current
        // month has one.
        TestApp.waitFor("the current month again") { activity.historyTags().any { it is PendingTransaction } }
        // At the current month the next arrow loads nothing: the list stays.
        activity.click(R.id.nextMonth)
        // Only checks that the adapter still holds cells after the extra tap.
        assertTrue(activity.recycler()!!.adapter.itemCount > 0)
    }

    /** Opens the month picker from the history page's month item; returns its view. */
    private fun MainActivity.openMonthPicker(): View {
        // Taken before the menu click, from the history fragment, whose manager also holds the
        // picker.
        val fragments = currentFragment().parentFragmentManager
        // The picker opens from the options menu item more_info rather than from a view click.
        shadowOf(this).clickMenuItem(R.id.more_info)
        TestApp.waitFor("the month picker") { fragments.findFragmentByTag("MONTH_PICKER")?.view != null }
        return fragments.findFragmentByTag("MONTH_PICKER")!!.requireView()
    }

    /** Opens the filter sheet as the member does: the month item, then the picker's filter option. */
    private fun MainActivity.openFilterSheet(): HistoryFilterSheet {
        val fragments = currentFragment().parentFragmentManager
        // performClick must report a handled click on the picker's filter option.
        assertTrue(openMonthPicker().findViewById<View>(R.id.filterOptions).performClick())
        // Looked up by tag and cast with as?, so a fragment of another type under that tag keeps
        // the wait going.
        TestApp.waitFor("the filter sheet") { (fragments.findFragmentByTag("HISTORY_FILTER_SHEET") as? HistoryFilterSheet)?.view != null }
        return fragments.findFragmentByTag("HISTORY_FILTER_SHEET") as HistoryFilterSheet
    }

    /** Scrolls the sheet's list down, as a member does, until a row that [shows] is seen on the screen; returns it. */
    private fun HistoryFilterSheet.scrollTo(shows: (View) -> Boolean): View {
        val list = requireActivity().recycler(filters)
        var row: View? = null
        TestApp.waitFor("the sheet's row") {
            // A row counts only when getGlobalVisibleRect reports part of it on screen and it
            // matches shows.
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.getGlobalVisibleRect(Rect()) && shows(it) }
            // When no row matches, the list scrolls down 100 px and the poll yields false, so each
            // poll looks further down.
            row != null || false.also { list.scrollBy(0, 100) }
        }
        return row!!
    }

    /** Types [text] into the sheet's field labelled [hint]. */
    private fun HistoryFilterSheet.type(hint: String, text: String) =
        scrollTo { it.findViewById<TextInputLayout?>(R.id.nav_view_item_wrapper)?.hint == hint }.findViewById<EditText>(R.id.nav_view_item).setText(text)

    /** Taps the sheet's row that shows [text]. */
    private fun HistoryFilterSheet.tap(text: String) {
        // Clicks the row's inner nav_view_item when it has one and the row itself otherwise, then
        // runs the main looper's queued tasks.
        assertTrue(scrollTo { text in TestApp.texts(it) }.let { it.findViewById<View?>(R.id.nav_view_item) ?: it }.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Apply is a row of the sheet's list, found by scrolling like any other row.
     */
    private fun HistoryFilterSheet.apply() = tap("Apply")

    @Test
    fun historyFilterNarrowsThroughTheServerOnlyWhenSetAndValid() {
        val activity = openHistory("S0009")
        val monthTags = activity.historyTags()

        // Nothing set: no filter is sent and the month stays.
        activity.openFilterSheet().apply()
        // Equal tag lists mean that the month was not reloaded with a filter.
        assertEquals(monthTags, activity.historyTags())

        // A date range that ends before it starts: no filter either.
        activity.openFilterSheet().apply {
            // Sets the filter model directly instead of through the sheet's rows.
            filters.dateFilter.dateFilterType = DateFilterType.RANGE
            filters.dateFilter.startDate.date = LocalDate.now()
            // An end date one day before the start date.
            filters.dateFilter.endDate.date = LocalDate.now().minusDays(1)
        }.apply()
        assertEquals(monthTags, activity.historyTags())

        // Withdrawals only, from 50 to 1900: the server's filter call over all months, without pending. The list of
        // fields is scrolled to its top and back before Apply, so each field shows again in a reused row.
        activity.openFilterSheet().apply {
            type("Lowest amount", "50")
            type("Highest amount", "1900")
            tap("Deposits")
            // Scrolling to the top forces rows to be rebound before Apply, so the typed amounts
            // have to survive row reuse.
            requireActivity().recycler(filters).scrollToPosition(0)
            shadowOf(Looper.getMainLooper()).idle()
        }.apply()
        // The filtered list has no pending transactions, so this wait ends once the filtered load
        // has replaced the month.
        TestApp.waitFor("the filtered list") { activity.historyTags().none { it is PendingTransaction } }
        // Exactly two records pass the filter; they are compared sorted.
        assertEquals(listOf("Check 1043", "Grocery Market"), activity.historyTags().filterIsInstance<HistoryRecord>().map { it.description }.sorted())

        // The same menu item clears the filter: the month comes back.
        shadowOf(activity).clickMenuItem(R.id.more_info)
        // Pending transactions come back only with the unfiltered current month.
        TestApp.waitFor("the month again") { activity.historyTags().any { it is PendingTransaction } }
    }

    @Test
    fun theFiltersDateRowsOpenTheirPickerOnlyForARangeAndKeepTheirDayEastOfUtc() {
        val activity = openHistory("S0009")
        val zone = TimeZone.getDefault()
        // Auckland is ahead of UTC, so local midnight falls on the previous day in UTC. A
        // conversion through local time would shift the date by one day.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Auckland"))
        try {
            activity.openFilterSheet().apply {
                fun picker() = parentFragmentManager.findFragmentByTag("EXTENDED_FLEX_NAVIGATION_VIEW_DATE") as MaterialDatePicker<*>?
                fun tapStartDate() = scrollTo { "Start date" in TestApp.texts(it) }.performClick().also { shadowOf(Looper.getMainLooper()).idle() }
                tapStartDate()
                // While no date range type is chosen, tapping Start date opens no picker.
                assertNull("a picker with no date range chosen", picker())
                tap("Date range")
                // The validator takes epoch milliseconds of the day's UTC start, so today must
                // pass in that form.
                assertTrue("today can be picked", filters.dateFilter.startDate.validator!!.isValid(LocalDate.now().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()))
                val day = LocalDate.now().minusDays(10)
                // Set on the model, so the picker should open with this day selected.
                filters.dateFilter.startDate.date = day
                tapStartDate()
                TestApp.waitFor("the date picker") { picker()?.dialog?.isShowing == true }
                // Confirms without choosing a new day, so the picker hands back its initial
                // selection.
                TestApp.click(picker()!!.dialog!!.findViewById(com.google.android.material.R.id.confirm_button))
                // The same day must come back, not the day before or after.
                assertEquals(day, filters.dateFilter.startDate.date)
            }
        } finally {
            // Restores the JVM-wide default zone even when an assertion fails.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun afterAFailedFirstLoadTheNextArrowAndTheMonthPickerLeaveTheHistoryWorking() {
        val activity = TestApp.login()
        activity.listTags(R.id.summary_page)
        val checking = server.record("suffixes", "suffix", "S0009")
        // Taking the history field out of S0009's record makes the first history load fail. remove
        // returns the node, which is kept so it can be put back.
        val history = checking.remove("history")
        activity.tap { (it as? SummaryData)?.suffix == "S0009" }
        // Waits for the overlay to report an error rather than no data.
        TestApp.waitFor("the failure") { activity.currentFragment().view?.findViewById<NetworkOverlayView>(R.id.networkOverlay)?.isError == true }
        activity.click(R.id.nextMonth) // the overlay doesn't take the tap
        // Restores the history before the month picker triggers the next load.
        checking.set<JsonNode>("history", history)

        // The month grid has three rows of four. The row is (month - 1) / 4 and the cell is (month
        // - 1) % 4; for July, 6 / 4 = 1 gives the second row.
        val row = activity.openMonthPicker().findViewById<ViewGroup>(listOf(R.id.monthRow1, R.id.monthRow2, R.id.monthRow3)[(YearMonth.now().monthValue - 1) / 4])
        // For July, 6 % 4 = 2 gives the third cell, which is the current month.
        assertTrue(row.getChildAt((YearMonth.now().monthValue - 1) % 4).performClick())
        // The reload succeeds only if the earlier failure left the page able to load.
        TestApp.waitFor("this month") { activity.historyTags().any { (it as? HistoryRecord)?.description == "ATM Main St" } }
    }

    @Test
    fun switchingTheAccountFromTheMoreHeaderShowsTheOtherAccountsSuffixes() {
        val activity = TestApp.login()
        // Confirms that the first account, which has S0009, is showing before the switch.
        assertTrue(activity.listTags(R.id.summary_page).any { (it as? SummaryData)?.suffix == "S0009" })
        activity.nav().navigate(R.id.more_page)
        // The header is polled for, since the More page builds its views after navigation.
        TestApp.waitFor("the More header") { activity.currentFragment().view?.findViewById<View>(R.id.switchAccount) != null }
        activity.click(R.id.switchAccount)

        activity.pickTheSecondAccount()

        assertEquals(listOf("S0001"), activity.otherAccountsSuffixes())
    }

    /** The account picker that the screen started lists the member's accounts; the second is chosen. */
    private fun MainActivity.pickTheSecondAccount() {
        // Takes the intent that the switch click started for a result, together with its request
        // code.
        val picker = shadowOf(this).nextStartedActivityForResult
        val data = picker.intent.getParcelableExtra<MRPickerData>(MRPickerActivity.extraKey)!!
        // Changes the MRPickerData that the app sent and returns it with RESULT_OK, as if the
        // member had chosen the second entry.
        data.selection = MRPickerSelection(index = 1)
        shadowOf(this).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra(MRPickerActivity.extraKey, data))
    }

    /** Waits until the summary shows the second account's suffixes, and returns them. */
    private fun MainActivity.otherAccountsSuffixes(): List<String> {
        // Reads the suffixes of every summary cell, or none when there is no recycler yet.
        fun suffixes() = recycler()?.manager?.sections.orEmpty().flatMap { it.items }.mapNotNull { (it.tag as? SummaryData)?.suffix }
        // Requiring that S0009 is gone keeps the first account's summary from being taken for the
        // new one.
        TestApp.waitFor("the other account's summary") { nav().currentDestination?.id == R.id.summary_page && suffixes().isNotEmpty() && "S0009" !in suffixes() }
        return suffixes()
    }

    @Test
    fun switchingTheCurrentAccountInSettingsShowsTheOtherAccountsSuffixes() {
        val activity = TestApp.login()
        activity.openMenuItem(AppMenuItemID.Settings)
        // Loads the settings list so that tap can find its sections.
        activity.listTags(R.id.settings_page)
        activity.tap { it.toString() == "USER_INFO" } // the settings menu's own (private) selector
        TestApp.waitFor("the user info page") { activity.currentFragment().view?.findViewById<View>(R.id.currentAccountPicker) != null }
        // Opens the account picker, whose intent pickTheSecondAccount then answers.
        activity.click(R.id.currentAccountPicker)
        activity.pickTheSecondAccount()

        // The switch screen returns to the user info, which names the new current account.
        TestApp.waitFor("the user info again") { activity.nav().currentDestination?.id == R.id.user_info && activity.currentFragment().view != null }
        // The user info page must show a text ending in the new account's last digits.
        assertTrue(TestApp.texts(activity.currentFragment().requireView()).any { it.endsWith("2045") })
        activity.openTab(R.id.summary_page)
        // The summary reached through the tab shows only S0001.
        assertEquals(listOf("S0001"), activity.otherAccountsSuffixes())
    }

    @Test
    fun aDepositShowsItsCheckImage() {
        val activity = openHistory("S0001")
        // Counts the calendar-month steps back to the month 40 days ago. On March 15 that is
        // February, so one step; on March 5 it is January, so two.
        val monthsBack = ChronoUnit.MONTHS.between(YearMonth.from(LocalDate.now().minusDays(40)), YearMonth.now()).toInt()
        // Each tap on previousMonth loads one month back.
        repeat(monthsBack) { activity.click(R.id.previousMonth) }
        TestApp.waitFor("the deposit") { activity.historyTags().any { (it as? HistoryRecord)?.referenceNumber == "D7001" } }
        activity.tap { (it as? HistoryRecord)?.referenceNumber == "D7001" }
        // TestApp.started supplies the details screen that the tap launched.
        val details = TestApp.started<HistoryDepositDetailsActivity>(activity)
        val checks = details.findViewById<ViewGroup>(R.id.historydepositdetails_checks_layout)
        // The checks layout shows one check, by its label and its amount.
        assertEquals(listOf("Check 1", "\$500.00"), TestApp.texts(checks))
        // Tapping the first check opens its image.
        checks.getChildAt(0).performClick()
        val image = TestApp.started<ImageViewActivity>(details)
        // Holds only once the image view has a drawable set.
        assertTrue(image.findViewById<ImageView>(R.id.imageview_main_image).drawable != null)
    }

    @Test
    fun aCardsHeaderOpensItsDetailSheetWithTheRateCategories() {
        val activity = openHistory("L0500")
        // The header's details button opens a sheet on the card's history page.
        activity.click(R.id.headerDetails)
        val fragments = activity.currentFragment().parentFragmentManager
        // The detail sheet uses the same tag as the filter sheet, so the cast with as? checks the
        // type of the sheet.
        TestApp.waitFor("the detail sheet") { (fragments.findFragmentByTag("HISTORY_FILTER_SHEET") as? SuffixDetailSheet)?.view != null }
        val rows = TestApp.texts(fragments.findFragmentByTag("HISTORY_FILTER_SHEET")!!.requireView())
        assertTrue("Visa Platinum Details" in rows)
        // The text after the Purchases label is the category's balance and rate.
        assertEquals(listOf("Purchases", "(\$540.00) @ 12.90%"), rows.dropWhile { it != "Purchases" }.take(2))
    }

    @Test
    fun relationshipPricingOpensItsPage() {
        val activity = TestApp.login()
        activity.nav().navigate(R.id.more_page)
        // The button must be VISIBLE, not just present, before it is clicked.
        TestApp.waitFor("the relationship button") { activity.currentFragment().view?.findViewById<View>(R.id.accountRelationshipButton)?.visibility == View.VISIBLE }
        activity.click(R.id.accountRelationshipButton)
        activity.listTags(R.id.account_relationships_page)
        assertTrue("Gold relationship" in activity.recycler()!!.manager.sections.flatMap { s -> s.items.map { (it as ThreeLineMRCell).line1 } })
        // The only link cell carries a String tag.
        activity.tap { it is String }
        val page = shadowOf(activity).nextStartedActivity
        // The tap opens the page through an ACTION_VIEW intent with the expected URI.
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(Uri.parse("http://127.0.0.1:8765/relationship-pricing"), page.data)
    }
}
