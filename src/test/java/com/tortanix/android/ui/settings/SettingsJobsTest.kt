package com.tortanix.android.ui.settings

import com.tortanix.android.AppTest
import android.app.Activity
import android.os.Looper
import android.view.View
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.settings.devicemanagement.DeviceManagementActivity
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView
import com.tortanix.android.MainActivity
import com.tortanix.android.TestApp
import com.tortanix.android.TestApp.nav
import com.tortanix.android.config.app.menu.AppMenuItemID
import com.tortanix.android.TestApp.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import android.hardware.biometrics.BiometricManager
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.junit.Assert.assertTrue
import com.tortanix.android.TestApp.server
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dorlafen.ftmobile.model.SharedPreferencesStore
import com.dorlafen.ftmobile.settings.editsuffix.SettingsEditSuffixCustomizationActivity
import com.dorlafen.ftmobile.settings.editsuffix.SuffixColorSelectDialogFragment
import com.tortanix.android.TestApp.click
import com.tortanix.android.TestApp.loadedUrl
import com.tortanix.android.TestApp.openTab
import com.tortanix.android.TestApp.rows
import com.tortanix.android.TestApp.type
import com.tortanix.android.TestApp.tapRow
import com.tortanix.android.TestApp.recycler
import java.net.URL
import java.util.TimeZone
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.networking.stores.summary.model.SummaryData
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.startup.InitializationProvider
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.tortanix.android.LoadingActivity
import com.tortanix.android.TestApp.currentFragment
import com.tortanix.android.TestApp.mainNav
import com.tortanix.android.TestApp.openMoreItem
import com.tortanix.android.ui.login.model.LogoutReason
import com.tortanix.android.ui.quickaccess.QuickSummaryFragment
import org.koin.core.context.GlobalContext

/** The settings jobs and Quick Access, from the app's start after login, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest : AppTest() {
    /** Logs in and opens Settings from the More page. */
    private fun openSettings(): MainActivity = TestApp.login().also { activity ->
        activity.openMoreItem(AppMenuItemID.Settings)
        // Settings opens as a navigation destination, reached after the More item's navigation
        // completes.
        TestApp.waitFor("the settings page") { activity.nav().currentDestination?.id == R.id.settings_page }
    }

    /** Starts the activity that [from] started last, as the host would. */
    private fun next(from: Activity): ActivityController<Activity> {
        // nextStartedActivity removes the intent it returns, so each call moves on to the next
        // started activity.
        val intent = shadowOf(from).nextStartedActivity
        // The intent must name its component, or the !! below throws. The controller is returned
        // so that callers can pause and resume the activity.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
    }

    @Test
    fun devicesAreListedRenamedAndDeactivated() {
        val activity = openSettings()
        activity.tapRow(AppI18n.translate("deviceManagement.pageTitle"))
        val list = next(activity)
        // The device list is its own activity, started from the settings row.
        val devices = list.get() as DeviceManagementActivity
        devices.tapRow("Kitchen tablet")

        var detail = next(devices).get()
        // A visible loading cover here would mean the details page waits on a fetch.
        assertFalse(detail.findViewById<View>(R.id.loadingRoot).isShown) // the details load nothing: no loading cover
        detail.findViewById<android.widget.EditText>(R.id.newDeviceNameInput).setText("Hall tablet")
        detail.findViewById<View>(R.id.saveButton).performClick()
        // The details activity finishes once the server accepts the rename.
        TestApp.waitFor("the rename") { detail.isFinishing }
        list.pause().resume() // back on the list, which fetches the devices again
        devices.tapRow("Hall tablet")

        detail = next(devices).get()
        detail.findViewById<View>(R.id.deregisterButton).performClick()
        TestApp.waitFor("the deactivation") { detail.isFinishing }
        // first throws if the server no longer has the device at all. The record must still exist,
        // only deactivated.
        val tablet = server.list("devices").first { it["id"].asText() == "DEV-TABLET-1" }
        assertEquals("Hall tablet", tablet["deviceName"].asText())
        assertFalse(tablet["isActivated"].asBoolean())
        list.pause().resume()
        // Reading the rows may throw while the list rebuilds, which counts as not yet.
        TestApp.waitFor("the list without it") { runCatching { devices.rows().none { "Hall tablet" in it } }.getOrDefault(false) }
    }

    @Test
    fun passwordAndUsernameChangeOnTheServerAndTheNextLoginUsesThem() {
        val activity = openSettings()
        // The preferences come from the Koin container, the same way the app itself looks them up.
        val prefs = GlobalContext.get().get<SharedPreferencesStore>()
        prefs.encryptedLoginDataJSON = "saved" // biometric login saved earlier on this device
        // The shadow reports a strong biometric sensor that can authenticate, so the biometric
        // button is enabled.
        Shadow.extract<ShadowBiometricManager>(activity.getSystemService(BiometricManager::class.java)).apply { // a strong sensor
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        activity.tapRow("User Info")
        // The requirements text is loaded from the server and is waited for before anything is
        // typed.
        TestApp.waitFor("the requirements") { activity.findViewById<TextView>(R.id.passwordRequirementsText)?.text?.contains("minimum of 8 characters") == true }

        // The biometric button offers to clear the saved login, and confirming it empties
        // encryptedLoginDataJSON.
        activity.click(R.id.biometricsButton)
        TestApp.confirm(activity.getString(R.string.settings_biometrics_clearData))
        assertNull(prefs.encryptedLoginDataJSON)
        // The finally block restores the member's username and password on the server even when an
        // assertion fails.
        try {
            // The current password is always TestApp.PASSWORD here, which is correct while only
            // the first change succeeds. The username step below uses the new password.
            fun changePassword(new: String, answer: String): String {
                activity.type(R.id.changePasswordCurrentPasswordText, TestApp.PASSWORD)
                activity.type(R.id.changePasswordNewPasswordText, new)
                activity.type(R.id.changePasswordConfirmPasswordText, new)
                activity.click(R.id.changePasswordButton)
                // The helper returns what TestApp.confirm returns for the dialog titled with the
                // expected answer.
                return TestApp.confirm(answer)
            }
            assertTrue(changePassword("garden2025", "Error").contains("does not meet the requirements")) // no special character
            changePassword("Garden#2025", "Password Changed")

            // After the change the server expects the new password.
            activity.type(R.id.changeUsernameCurrentPasswordText, "Garden#2025")
            activity.type(R.id.changeUsernameNewUsernameText, "jordan.t2")
            activity.type(R.id.changeUsernameConfirmUsernameText, "jordan.t2")
            activity.click(R.id.changeUsernameButton)
            TestApp.confirm("Username Changed")

            // A successful login with both new values shows that the server stored them.
            TestApp.login("jordan.t2", "Garden#2025")
        } finally {
            server.member().put("username", TestApp.USERNAME).put("password", TestApp.PASSWORD)
        }
    }

    @Test
    fun aSuffixNicknameColourAndFavouriteChangeOnTheServerAndShowOnTheSummary() {
        val activity = openSettings()
        activity.tapRow(AppI18n.translate("settings.button.edit.suffix"))
        // The suffix list is an activity started with a plain intent.
        val suffixes = next(activity).get()
        suffixes.tapRow("S0009 - Free Checking")
        // Editing a suffix is started for a result, so the list's refresh can be fed the editor's
        // result later.
        val started = shadowOf(suffixes).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(SettingsEditSuffixCustomizationActivity::class.java, started.intent).setup().get()

        edit.findViewById<EditText>(R.id.descriptionEditText).setText("Bills")
        // Saving the nickname comes before the favourite and colour changes, each of which is
        // checked on the server only at the end.
        edit.findViewById<View>(R.id.saveButton).performClick()
        TestApp.click(edit.findViewById(R.id.favoriteButton)) // shown, as favourites are enabled
        // The helper opens the colour dialog, waits for its six colours, taps the given one and
        // confirms.
        fun pickColour(index: Int) {
            edit.findViewById<View>(R.id.colorPicker).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The dialog fragment is found by its tag once the main looper has run the show
            // transaction.
            val colours = (edit.supportFragmentManager.findFragmentByTag("suffix_color_select") as SuffixColorSelectDialogFragment).dialog!!
            val grid = edit.recycler(colours.window!!.decorView)
            TestApp.waitFor("the colours") { grid.childCount == 6 }
            grid.getChildAt(index).performClick()
            (colours as android.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        pickColour(3) // 8E24AA
        // The same record is read again after later changes, so these checks rely on it reflecting
        // the server's current values.
        val checking = server.record("suffixes", "suffix", "S0009")
        TestApp.waitFor("the changes on the server") {
            checking["description"].asText() == "Bills" && checking["favorite"].asBoolean() && checking["suffixColor"].asText() == "8E24AA"
        }

        // Handing the editor's result to the suffix list goes the same way the system returns it
        // when the editor finishes.
        shadowOf(suffixes).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        activity.openTab(R.id.summary_page)
        // The summary keeps each row's SummaryData as the item tag, so the S0009 entry is found
        // among all sections.
        fun shown() = activity.currentFragment().view?.findViewById<TortanixNeoRecyclerView>(R.id.recycler)?.manager?.sections.orEmpty()
            .flatMap { it.items }.mapNotNull { it.tag as? SummaryData }.firstOrNull { it.suffix == "S0009" }
        TestApp.waitFor("the changes on the summary") { shown()?.let { it.description == "Bills" && it.suffixColor == "8E24AA" } == true }

        // Reset puts the nickname back to the suffix's own name, both in the field and on the
        // server.
        edit.findViewById<View>(R.id.resetButton).performClick()
        TestApp.waitFor("the nickname reset") { edit.findViewById<EditText>(R.id.descriptionEditText).text.toString() == "Free Checking" }
        assertEquals("Free Checking", checking["description"].asText())

        pickColour(0) // back to the suffix's own colour, 1E88E5
        TestApp.waitFor("the own colour back on the server") { checking["suffixColor"].asText() == "1E88E5" }
    }

    @Test
    fun anEmailIsAddedWithItsCodeAWrongCodeRefusedAndThenDeleted() {
        val activity = openSettings()
        activity.tapRow("Manage Emails")
        TestApp.waitFor("the list") { runCatching { activity.rows().any { "jordan@example.com" in it } }.getOrDefault(false) }
        activity.click(R.id.addItemFAB)
        TestApp.waitFor("the form") { activity.findViewById<View>(R.id.addEmailSaveButton)?.isShown == true }
        activity.type(R.id.addEmailAddressTextField, "jordan.work@example.com")
        activity.click(R.id.addEmailSaveButton)
        // Saving a new address leads to a page that asks for the code the server sent to it.
        TestApp.waitFor("the verify page") { activity.nav().currentDestination?.id == R.id.email_verify }

        activity.type(R.id.emailVerifyConfirmInput, "000000")
        activity.click(R.id.emailVerifySaveButton)
        TestApp.waitFor("the refusal") { ShadowToast.getTextOfLatestToast()?.endsWith("The code is not correct") == true }
        // A refused code keeps the member on the verify page.
        assertEquals(R.id.email_verify, activity.nav().currentDestination?.id)

        activity.type(R.id.emailVerifyConfirmInput, TestApp.server.lastCode())
        activity.click(R.id.emailVerifySaveButton)
        // Tapping the new row opens its edit form, which has the delete button.
        activity.tapRow("jordan.work@example.com")
        // The server now holds the original address and the new one.
        assertEquals(2, server.list("emails").size())

        TestApp.waitFor("the edit form") { activity.findViewById<View>(R.id.addEmailDeleteButton)?.isShown == true }
        activity.click(R.id.addEmailDeleteButton)
        TestApp.confirm(AppI18n.translate("mobile.email.delete-email-dialog.title"))
        // Deleting returns to the email list, and the server is back to one address.
        TestApp.waitFor("the deletion") { server.list("emails").size() == 1 && activity.nav().currentDestination?.id == R.id.manage_emails }
    }

    @Test
    fun changeOfAddressOpensTheServersRedirectPageInTheEmbeddedBrowser() {
        val activity = openSettings()
        activity.tapRow(AppI18n.translate("link.changeAddress"))
        TestApp.waitFor("the embedded browser") { activity.nav().currentDestination?.id == R.id.sso_browser }
        val url = activity.loadedUrl()
        assertTrue(url, url.startsWith("http://127.0.0.1:8765/ced--embedded-mode/sessionRedirect/"))
        assertTrue(URL(url).readText().contains("settings/changeAddress"))
    }

    /** Enrols in Quick Access from the More page (its disclosure declined first, then agreed), with scheduled notifications on. */
    private fun enrolInQuickAccess(): MainActivity {
        // Android runs the app's startup provider (which initialises WorkManager) at launch; Robolectric leaves it to the test
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.dorlafen.ftmobile.ced.androidx-startup")
        val activity = TestApp.login()
        activity.openMoreItem(AppMenuItemID.QuickAccess)
        // Both conditions are awaited because the destination is set before its buttons are
        // inflated.
        fun disclosure() = TestApp.waitFor("the disclosure") { activity.nav().currentDestination?.id == R.id.disclosure_page && activity.findViewById<View>(R.id.agreeButton) != null }
        disclosure()
        activity.click(R.id.cancelButton)
        // Declining the disclosure makes the overlay show an error instead of moving on.
        TestApp.waitFor("the refusal") { activity.findViewById<NetworkOverlayView?>(R.id.networkOverlayView)?.error == true }
        val overlay = activity.findViewById<NetworkOverlayView>(R.id.networkOverlayView)
        assertEquals("You must agree to the terms in the Quick Access Disclosure.", overlay.errorMessageText)
        // Tapping the error retries and shows the disclosure again.
        TestApp.click(overlay.binding.errorRoot) // tap to retry
        disclosure()
        activity.click(R.id.agreeButton)
        TestApp.waitFor("the quick access settings") { activity.nav().currentDestination?.id == R.id.quick_access_settings && activity.findViewById<View>(R.id.enrollSwitch) != null }
        activity.click(R.id.enrollOption)
        // The suffix choice only shows once enrolment succeeds.
        TestApp.waitFor("the enrolment") { activity.findViewById<View>(R.id.suffixSelectionOption).isShown }
        // Turning on scheduled notifications enqueues the QuickAccessUpdate unique work that
        // runQuickAccessUpdate looks up.
        activity.click(R.id.scheduledNotificationOption)
        return activity
    }

    /** Runs the scheduled quick-access update now, as WorkManager does once its period and constraints are met. */
    private fun runQuickAccessUpdate(context: Context) {
        // single() throws unless exactly one work item is enqueued under the name.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("QuickAccessUpdate").get().single()
        // Starting the work by ID runs it without waiting for its period or constraints.
        WorkManagerImpl.getInstance(context).startWork(work.id.toString())
    }

    /** The notifications that show, by their title. */
    private fun notification(context: Context, text: String): Notification? {
        // The shadow keeps every notification posted, including those already replaced or
        // dismissed.
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        // A notification matches when any text extra contains the text, or when any line of an
        // inbox-style list does.
        return notifications.firstOrNull { n -> n.extras.keySet().any { n.extras.getCharSequence(it)?.contains(text) == true } || n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)?.any { text in it } == true }
    }

    @Test
    fun quickAccessMakesShortcutsNotifiesBalancesAndOpensTheQuickSummaryWithoutLoginTillItsTokenIsStale() {
        val zone = TimeZone.getDefault()
        // The hour is taken in UTC so the offset below can be computed from it.
        val hour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).hour
        // The offset moves the local hour to 9. At 14 UTC the sum is 9 - 14 + 34 = 29, then 29 %
        // 24 = 5 and 5 - 10 = -5, so GMT-5 and a local hour of 9. Adding 34 keeps the sum
        // positive, and the results span offsets -10 to +13.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + "%+d".format((9 - hour + 34) % 24 - 10))) // 9 o'clock: the morning notification's hours
        try {
            val activity = enrolInQuickAccess()
            activity.click(R.id.suffixSelectionOption)
            activity.tapRow("Primary Savings")
            activity.tapRow("Free Checking")
            // Each selected suffix gets one dynamic shortcut, named by its suffix.
            val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(activity).map { it.id }
            assertEquals(listOf("quick_access_summary_S0001", "quick_access_summary_S0009"), shortcuts.sorted())

            // The update fetches the balances and posts the notification.
            runQuickAccessUpdate(activity)
            TestApp.waitFor("the balances notification") { notification(activity, "Free Checking: $2,480.55") != null }
            // The content intent's saved intent is what tapping the notification would start.
            val opens = shadowOf(notification(activity, "Free Checking")!!.contentIntent).savedIntent
            // Logging out shows that the quick summary opens without a session.
            activity.logout(LogoutReason.UserSession())
            shadowOf(Looper.getMainLooper()).idle()

            // The notification's intent starts the loading activity, which then hands off to other
            // activities.
            val loading = Robolectric.buildActivity(LoadingActivity::class.java, opens).setup().get()
            var started = shadowOf(loading).nextStartedActivity
            // Activities started before MainActivity are skipped.
            while (started.component?.className != MainActivity::class.java.name) started = shadowOf(loading).nextStartedActivity
            val summary = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
            // The quick summary opens directly, with no login step.
            assertEquals(R.id.quick_summary, summary.mainNav().currentDestination?.id)
            // Changing the balance on the server shows that a refresh fetches fresh data.
            server.record("suffixes", "suffix", "S0009").put("balance", "2500.00")
            (summary.currentFragment() as QuickSummaryFragment).onRefresh()
            TestApp.waitFor("the balance from the server") { runCatching { summary.rows().any { "Free Checking" in it && "$2,500.00" in it } }.getOrDefault(false) }

            server.member().put("username", "jordan.renamed") // the token names the old username: it is stale now
            (summary.currentFragment() as QuickSummaryFragment).onRefresh()
            // A stale token is refused, and a toast asks the member to check their enrolment.
            TestApp.waitFor("the refusal") { ShadowToast.getTextOfLatestToast()?.startsWith("Quick access token is no longer valid -- Please ensure you are enrolled") == true }
        } finally {
            // The default time zone is JVM-wide, so it is put back along with the username.
            TimeZone.setDefault(zone)
            server.member().put("username", TestApp.USERNAME)
        }
    }
}
