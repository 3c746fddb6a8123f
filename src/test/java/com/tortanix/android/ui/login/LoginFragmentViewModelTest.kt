/*
 * Drives LoginFragmentViewModel, taken from Koin, through a real login against the test server,
 * then reads the account summary store, checking both the accepted and the refused path. Each test
 * calls login, which starts doLogin and then spins the Robolectric main looper through awaitOnMain
 * until the view model sends a LoginEvent on its events channel. After an accepted login, the
 * session, user-info and summary stores, also taken from Koin, hold the values the assertions
 * read. After a refused one, the session stays logged out and the loading flag is false again.
 */
package com.tortanix.android.ui.login

import com.tortanix.android.AppTest
import android.os.Looper
import com.dorlafen.ftmobile.networking.MMSession
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryStore
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoStore
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.tortanix.android.networking.error.APIErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import com.tortanix.android.TestApp.server
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Login through the app's LoginFragmentViewModel, as MMApp registers it in Koin, against the
 * stand-in server on the configured port; then the account summary.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFragmentViewModelTest : AppTest() {
    /**
     * Set from Koin in setUp before each test; being lateinit, any use before setUp throws.
     */
    private lateinit var viewModel: LoginFragmentViewModel

    @Before
    fun setUp() {
        viewModel = get(LoginFragmentViewModel::class.java)
    }

    /** Runs the main looper, where the view model and the stores resume, until poll gives a value. */
    private fun <T> awaitOnMain(poll: () -> T?): T {
        // Ten-second deadline in wall-clock time; the answer comes from the server on another
        // thread, so the loop keeps idling the looper to run callbacks posted since the last pass.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // Under Robolectric, work posted to the main looper runs only when the looper is
            // idled, so the view model's and stores' results never appear without this call.
            shadowOf(Looper.getMainLooper()).idle()
            // A non-null result ends the wait at once; null means not yet, so the loop sleeps 10
            // ms and tries again, about a thousand passes at most.
            poll()?.let { return it }
            Thread.sleep(10)
        }
        // Reached only when poll stayed null for the whole ten seconds.
        throw AssertionError("no result from the server in time")
    }

    private fun login(password: String): LoginEvent {
        viewModel.doLogin("jordan.tester", password, null)
        // tryReceive does not block: before an event is sent it fails, getOrNull gives null, and
        // awaitOnMain keeps polling. Only the first event is returned; any later ones stay in the
        // channel.
        return awaitOnMain { viewModel.events.tryReceive().getOrNull() }
    }

    @Test
    fun seededMemberLogsInAndReadsTheSeededSummary() {
        // Reset is the event an accepted login gives here; a LoginError instead fails this
        // equality.
        assertEquals(LoginEvent.Reset, login("Tester#2024"))

        val session = get<MMSession>(MMSession::class.java)
        assertTrue(session.loggedIn)
        assertNotNull(session.redirectAuthKey)
        assertNotNull(session.deviceID)
        val userInfo = get<UserInfoStore>(UserInfoStore::class.java).userInfo!!
        assertEquals("Jordan", userInfo.firstName)
        assertEquals("jordan.tester", userInfo.username)
        assertEquals("1002003", userInfo.currentAccountNumber)
        assertEquals(listOf("Jordan Tester", "Tester Household"), userInfo.accountNames)

        // Reads the summary store's data flow after login; awaitOnMain waits for a value that is
        // not Loading, and .success is then read from it.
        val flow = get<AccountSummaryStore>(AccountSummaryStore::class.java).fetchSummary.getDataFlow()
        val summary = awaitOnMain { flow.value.takeIf { it !is TryData.Loading } }.success
        // Shares, then loans, then certificates, each reduced to suffix, description and
        // plain-string balance, so both order and scale (two decimals) count in the comparison.
        val seen = (summary.shares + summary.loans + summary.certs).map { Triple(it.suffix, it.description, it.balance.toPlainString()) }
        assertEquals(listOf(
            Triple("S0001", "Primary Savings", "1250.00"), Triple("S0009", "Free Checking", "2480.55"),
            Triple("L0140", "Auto Loan", "8420.37"), Triple("L0500", "Visa Platinum", "615.20"),
            Triple("C0300", "12 Month Certificate", "10000.00")
        ), seen)
        // Only the two share balances add up here: 1250.00 + 2480.55 = 3730.55; the loan and
        // certificate balances are left out.
        assertEquals("3730.55", summary.totalShareBalance().toPlainString())
    }

    @Test
    fun wrongPasswordGivesTheServersErrorAndNoSession() {
        val event = login("not-the-password") as LoginEvent.LoginError

        // The event's error carries the server's code and message, and localError is expected
        // false because the refusal comes back from the server.
        assertEquals(APIErrorCode.INVALID_CREDENTIALS, event.error.codifiedErrorCode)
        assertEquals("The username or password is not correct", event.error.message)
        assertFalse(event.error.localError)
        assertFalse(get<MMSession>(MMSession::class.java).loggedIn)
        // The loading flag must be off again after the failed call.
        assertFalse(viewModel.loadingState.value)
    }
}
