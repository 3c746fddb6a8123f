package com.tortanix.android.ui.services

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dorlafen.ftmobile.ced.R
import com.tortanix.android.MainActivity
import com.tortanix.android.StartTest
import com.tortanix.android.TestApp.click
import com.tortanix.android.TestApp.mainNav
import com.tortanix.android.TestApp.type
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer

/** The jobs that the login page's menu opens without a login: loan calculator, about us, the overflow menu's links. */
@RunWith(RobolectricTestRunner::class)
class LoginMenuJobsTest {
    private val activity by lazy { StartTest.startFromLauncher() as MainActivity }

    @After
    fun tearDown() = stopKoin()

    /** Clicks the login page's menu button [index] (locator, loan app, about us, more). */
    private fun menu(index: Int) {
        (activity.window.decorView.findViewById<ViewGroup>(R.id.menuBar)).getChildAt(index).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts of the recycler rows that show. */
    private fun rows(): List<String> = recycler().let { list -> (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") } }

    /** The list inside the page's recycler view. */
    private fun recycler(view: View = activity.window.decorView.findViewById(R.id.recycler)): RecyclerView =
        view as? RecyclerView ?: (0 until (view as ViewGroup).childCount).firstNotNullOf { runCatching { recycler(view.getChildAt(it)) }.getOrNull() }

    /** Selects option [position] of the drop-down field [id], as a tap on the list would. */
    private fun choose(id: Int, position: Int) {
        val field = activity.window.decorView.findViewById<android.widget.AutoCompleteTextView>(id)
        field.onItemClickListener.onItemClick(ListView(activity), TextView(activity), position, position.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun loanCalculatorComputesThePaymentOrTheAmountThatCanBeBorrowed() {
        menu(1)
        activity.click(R.id.calculateButton)
        activity.type(R.id.rateInput, "6")
        activity.type(R.id.amountInput, "12000")
        activity.click(R.id.submitButton)
        assertEquals(R.id.calc_result, activity.mainNav().currentDestination?.id)
        assertTrue(rows().toString(), rows().any { "$231.99" in it })

        activity.mainNav().navigateUp()
        shadowOf(Looper.getMainLooper()).idle()
        choose(R.id.calculateInput, 1) // what can I borrow for a monthly payment
        activity.type(R.id.amountInput, "500")
        activity.click(R.id.submitButton)
        assertTrue(rows().toString(), rows().any { "$25,862.78" in it })
    }

    @Test
    fun aboutUsShowsTheContactRowsAndDialsThePhone() {
        menu(2)
        assertEquals(R.id.about_page, activity.mainNav().currentDestination?.id)
        val phone = rows().indexOfFirst { "555-0100" in it }
        assertTrue(rows().toString(), phone >= 0 && rows().any { "help@example.com" in it })

        recycler().getChildAt(phone).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel:555-0100", intent.dataString)
    }

    @Test
    fun overflowMenuOpensAConfiguredLinkAfterTheThirdPartyWarning() {
        menu(3)
        assertEquals(R.id.login_overflow_menu, activity.mainNav().currentDestination?.id)
        val rates = rows().indexOfFirst { "Rates" in it }
        assertTrue(rows().toString(), rates >= 0)

        recycler().getChildAt(rates).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("http://127.0.0.1:8765/rates", intent.dataString)
    }

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() { server = StandInServer.start(8765) }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()

        /** The texts of the views under [view] that show. */
        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
            else -> emptyList()
        }
    }
}
