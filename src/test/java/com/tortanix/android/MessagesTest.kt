package com.tortanix.android

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dorlafen.ftmobile.activities.notifications.NotificationDetailActivity
import com.dorlafen.ftmobile.activities.notifications.NotificationFromForegroundActivity
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.messagecenter.BroadcastMessageDetailActivity
import com.dorlafen.ftmobile.messagecenter.MessageCenterFragmentActivity
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.OverlineMRCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ThreeLineMRCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.TwoLineCell
import com.dorlafen.ftmobile.neorecycler.message.MessageCell
import com.dorlafen.ftmobile.networking.caching.DataCache
import com.dorlafen.ftmobile.networking.stores.messagecenter.model.response.MessageCenterMessage
import com.dorlafen.ftmobile.networking.stores.messagecenter.model.response.MessageCenterResponse
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationAPI
import com.dorlafen.ftmobile.networking.stores.notifications.model.NotificationSettings
import com.dorlafen.ftmobile.networking.stores.notifications.model.v4.NotificationSettingsV4
import com.dorlafen.ftmobile.networking.stores.securemessaging.SecureMessagingAPI
import com.dorlafen.ftmobile.networking.stores.securemessaging.model.request.SecureMessageReplyRequest
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.dorlafen.ftmobile.notifications.v4.NotificationSettingsValidator
import com.dorlafen.ftmobile.services.FTFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.provider.FirebaseInitProvider
import com.tortanix.android.TestApp.nav
import com.tortanix.android.TestApp.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import com.tortanix.android.TestApp.server
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.math.BigDecimal
import java.time.Duration

/** Messages, alerts and notifications (J19–J22), from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    companion object {
        @ClassRule @JvmField
        val standIn = TestApp.StandIn()
    }

    /** Does the host's part: runs the manifest's FirebaseInitProvider (Robolectric starts no providers). */
    @Before
    fun startFirebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.dorlafen.ftmobile.ced.firebaseinitprovider")
    }

    @After
    fun tearDown() = stopKoin()

    private val app get() = RuntimeEnvironment.getApplication()

    /** The cells that the screen's list shows. */
    private fun Activity.cells(): List<TaggedCell> =
        findViewById<TortanixNeoRecyclerView>(R.id.recycler).manager.sections.flatMap { it.items }

    /** Starts the activity that [from] (or, with null, the application) asked the host to start last. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> started(from: Activity?): T {
        val intent = (if (from == null) shadowOf(app) else shadowOf(from)).nextStartedActivity
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Clicks the positive button of the dialog that shows last, after filling its fields. */
    private fun confirmDialog(vararg fields: Pair<Int, String>) {
        val dialog = ShadowDialog.getLatestDialog()
        for ((id, text) in fields) dialog.findViewById<EditText>(id).setText(text)
        val button = (dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)
            ?: (dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun TaggedCell.text() = when (this) {
        is TwoLineCell -> line1
        is ThreeLineMRCell -> line1
        is MessageCell -> message
        is OverlineMRCell -> "$line1: $line2"
        else -> toString()
    }

    private fun Activity.shows(text: String) = cells().any { it.text() == text }

    @Test
    fun aReplyToADeletedThreadIsRefused() {
        val main = TestApp.login()
        main.nav().navigate(R.id.action_summary_page_to_fragment_secure_messaging)
        waitFor("the threads") { main.shows("Card replacement") }
        val list = main.findViewById<TortanixNeoRecyclerView>(R.id.recycler)
        list.onInteractionListener!!.onItemInteraction(0, list.manager.sections[0], list.manager.sections[0].items[0])
        val thread = started<Activity>(main)
        waitFor("its messages") { thread.shows("A new card is on its way and should arrive within 7 days.") }

        shadowOf(thread).clickMenuItem(R.id.more_info)
        confirmDialog()
        waitFor("the thread deleted") { thread.isFinishing }
        thread.findViewById<EditText>(R.id.userMessage).setText("One more thing.")
        thread.findViewById<View>(R.id.sendMessage).performClick()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Message failed to send, please try again" }
        assertTrue(thread.cells().none { it.text() == "One more thing." })
    }

    @Test
    fun messageCenterShowsAndDismissesAlerts() {
        val main = TestApp.login()
        // The summary fetched the alerts into the (internal) MessageCenterStore that the screen reads.
        @Suppress("UNCHECKED_CAST") val store = get(Class.forName("com.dorlafen.ftmobile.networking.stores.messagecenter.MessageCenterStore") as Class<Any>)
        val alerts = store.javaClass.getMethod("getFetchMessages").invoke(store) as DataCache<*>
        waitFor("the summary's alerts") { alerts.getDataFlow().value is TryData.Success }
        main.startActivity(MessageCenterFragmentActivity.createIntent(main))
        val center = started<Activity>(main)
        waitFor("the alerts") { center.cells().isNotEmpty() }

        // Showing a broadcast dismisses it on the server; tapping it opens its text.
        val list = center.findViewById<TortanixNeoRecyclerView>(R.id.recycler)
        val section = list.manager.sections.first { s -> s.items.any { it.tag is MessageCenterMessage.Broadcast } }
        val cell = section.items.first { it.tag is MessageCenterMessage.Broadcast }
        list.onInteractionListener!!.onItemInteraction(0, section, cell)
        val detail = started<BroadcastMessageDetailActivity>(center)
        assertEquals((cell as ThreeLineMRCell).line1, detail.title)
        assertTrue(detail.findViewById<TextView>(R.id.messageBody).text.isNotBlank())
        alerts.clearData()
        waitFor("the dismissal") {
            (alerts.getDataFlow().value as? TryData.Success<*>)?.success?.let { response ->
                (response as MessageCenterResponse).messages.none { it is MessageCenterMessage.Broadcast }
            } == true
        }
    }

    private fun settingsV4(api: NotificationAPI): NotificationSettingsV4 =
        (runBlocking { api.settingsInquiryV4(null, null) } as TryData.Success).success

    @Test
    fun validatorChecksAmountsOfEnabledAlertsAndDaysBefore() {
        TestApp.login()
        val api = get<NotificationAPI>(NotificationAPI::class.java)
        val v4 = settingsV4(api)
        v4.deliveryPreferences.pushEnabledForCurrentDevice = true
        v4.checkingEnabled = true
        v4.checkingBalanceBelowAmount = BigDecimal("-1")
        assertTrue(NotificationSettingsValidator.validate(v4) is TryData.Failure)
        // An alert that is off doesn't hold the check back: its amount goes back to zero.
        v4.checkingEnabled = false
        assertTrue(NotificationSettingsValidator.validate(v4) is TryData.Success)
        assertEquals(BigDecimal.ZERO, v4.checkingBalanceBelowAmount)
        v4.loanDaysBefore = 1000
        assertEquals("Days Before must be a number between 0 and 999", (NotificationSettingsValidator.validate(v4) as TryData.Failure).failure.message)

        val v3: NotificationSettings = (runBlocking { api.settingsInquiry(null, null) } as TryData.Success).success.notificationSettings
        assertNull(NotificationSettingsValidator.validate(v3))
        v3.savingsGoalEnabled = true
        v3.savingsGoal = BigDecimal("10000000")
        assertEquals("Dollar amounts should be between \$0.00 and \$9999999.99", NotificationSettingsValidator.validate(v3))
    }
}
