/*
 * Runs the app's messaging features end to end on Robolectric. These cover secure message threads
 * and attachments, the message center's alerts, v4 and older notification settings and their
 * validator, and Firebase pushes and tokens. Tests log in through TestApp, act on views, and wait
 * on the screen or on the test server's JSON lists (threads, pushTokens) until they agree. A few
 * helpers read screens as text: cells flattens a list's sections, text gives a cell's visible
 * line, and shows matches one exactly. The Firebase parts are driven directly: the init provider
 * before each test, the services through intents, and the token store through reflection.
 */
package com.tortanix.android

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.dorlafen.ftmobile.notifications.v4.V4NotificationsDeliveryPreferenceActivity
import com.dorlafen.ftmobile.notifications.v4.V4NotificationsMoreOptionsActivity
import com.dorlafen.ftmobile.notifications.v4.V4NotificationsClearedCheckNumberActivity
import com.dorlafen.ftmobile.notifications.v4.V4NotificationsSavingsGoalActivity
import com.dorlafen.ftmobile.notifications.v4.V4NotificationsSavingsGoalEditActivity
import com.dorlafen.ftmobile.networking.stores.notifications.model.v4.ClearedCheckRange
import com.dorlafen.ftmobile.networking.stores.notifications.model.v4.SavingsGoalSuffix
import com.dorlafen.ftmobile.services.FTFirebaseInstanceIDService
import com.google.firebase.iid.FirebaseInstanceId
import com.tortanix.android.TestApp.type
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
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationStore
import com.dorlafen.ftmobile.networking.stores.notifications.model.NotificationSettings
import com.dorlafen.ftmobile.networking.stores.notifications.model.v4.NotificationSettingsV4
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.dorlafen.ftmobile.notifications.v4.NotificationSettingsValidator
import com.dorlafen.ftmobile.services.FTFirebaseMessagingService
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.firebase.provider.FirebaseInitProvider
import com.tortanix.android.TestApp.nav
import com.tortanix.android.TestApp.currentFragment
import com.tortanix.android.TestApp.started
import com.tortanix.android.TestApp.tapRow
import com.dorlafen.ftmobile.config.AppI18n
import com.tortanix.android.TestApp.click
import com.tortanix.android.TestApp.openMoreItem
import com.tortanix.android.config.app.menu.AppMenuItemID
import com.tortanix.android.ui.securemessaging.SecureMessagingAttachmentsActivity
import com.tortanix.android.ui.securemessaging.SecureMessagingThreadActivity
import com.tortanix.android.TestApp.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import com.tortanix.android.TestApp.server
import org.junit.Test
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.math.BigDecimal
import java.time.Duration
import stubs.device.StandInPlayServices

/** Messages, alerts and notifications, from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MessagesTest : AppTest() {
    /** Does the host's part: runs the manifest's FirebaseInitProvider (Robolectric starts no providers). */
    @Before
    fun startFirebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.dorlafen.ftmobile.ced.firebaseinitprovider")
    }

    /**
     * It is looked up on every read, so each test gets the application Robolectric created for it.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The cells that the screen's list shows. */
    private fun Activity.cells(): List<TaggedCell> =
        findViewById<TortanixNeoRecyclerView?>(R.id.recycler)?.manager?.sections.orEmpty().flatMap { it.items }

    /** Clicks the positive button of the dialog that shows last, after filling its fields. */
    private fun confirmDialog(vararg fields: Pair<Int, String>) {
        shadowOf(Looper.getMainLooper()).idle() // the dialog's show listener sets its buttons' handlers
        val dialog = ShadowDialog.getLatestDialog()
        for ((id, text) in fields) dialog.findViewById<EditText>(id).setText(text)
        // Both support and platform AlertDialogs occur here. The support type is tried first, and
        // otherwise the dialog is cast to the platform one.
        val button = (dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)
            ?: (dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        button.performClick()
        // The second idle lets the click's work, such as starting a screen, run before the caller
        // looks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Gives the line a test reads. That is the first line for two- and three-line cells, the body
     * for a message, and overline and line joined for an overline cell, e.g. "Suffix:
     * S0009-Checking".
     */
    private fun TaggedCell.text() = when (this) {
        is TwoLineCell -> line1
        is ThreeLineMRCell -> line1
        is MessageCell -> message
        is OverlineMRCell -> "$line1: $line2"
        else -> toString()
    }

    /**
     * This is an exact match on that text, so a longer line that contains it does not count.
     */
    private fun Activity.shows(text: String) = cells().any { it.text() == text }

    @Test
    fun aNewThreadIsSentAndItsReplyAttachmentAndTheBanksAnswerShow() {
        val main = TestApp.login()
        // openMoreItem goes through the More menu to the secure messaging page.
        main.openMoreItem(AppMenuItemID.SecureMessaging)
        // The page has loaded: the server's threads, or none (an earlier test deleted its one) with no loading cover.
        waitFor("the threads") {
            // A finished load needs three things: the right destination, rows matching the
            // server's subjects in order, and a lowered overlay. This holds even when there are no
            // threads.
            main.nav().currentDestination?.id == R.id.secure_messaging && main.cells().map { it.text() } == server.list("threads").map { it["subject"].asText() } &&
                main.currentFragment().view?.findViewById<NetworkOverlayView>(R.id.networkOverlay)?.loading == false
        }
        main.click(R.id.addItemFAB)
        // The new-thread dialog takes a subject and a first message, and its OK sends both.
        confirmDialog(R.id.userSubject to "Travel notice", R.id.userMessage to "I will be abroad in May.")
        val thread = started<SecureMessagingThreadActivity>(main)
        assertEquals("Travel notice", thread.title)
        waitFor("its first message") { thread.shows("I will be abroad in May.") }

        // A reply lands in the thread on the server and shows.
        val onServer = server.list("threads").first { it["subject"].asText() == "Travel notice" }.withArray<ArrayNode>("messages")
        thread.findViewById<EditText>(R.id.userMessage).setText("From the 3rd to the 20th.")
        thread.findViewById<View>(R.id.sendMessage).performClick()
        // onServer is the thread's own message array on the server, so its size grows to two, the
        // first message plus the reply, once the reply lands.
        waitFor("the reply on the server") { onServer.size() == 2 }
        assertEquals("From the 3rd to the 20th.", onServer[1]["message"].asText())
        waitFor("the reply to show") { thread.shows("From the 3rd to the 20th.") }

        // The bank answers meanwhile; the minute's refresh picks it up.
        onServer.add(onServer[0].deepCopy<ObjectNode>().put("id", "M-bank").put("from", "Member Services").put("toYou", true).put("message", "Safe travels!"))
        // The bank's answer is a copy of the first message with a new id, sender, toYou flag and
        // text, added straight to the server. idleFor then moves Robolectric's clock a full minute
        // and runs what was posted for that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        waitFor("the bank's answer") { thread.shows("Safe travels!") }

        // A picked picture is named and uploaded as the thread's attachment.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        thread.findViewById<View>(R.id.openAttachments).performClick()
        val attachments = started<SecureMessagingAttachmentsActivity>(thread)
        attachments.findViewById<View>(R.id.addAttachments).performClick()
        attachments.findViewById<View>(R.id.addFile).performClick()
        // An 8 by 8 PNG written to the cache directory serves as the picked file.
        val picture = File(app.cacheDir, "IMG_0042.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val picker = shadowOf(attachments).nextStartedActivityForResult
        // The picker's intent is answered by hand with the file's URI, as a gallery would answer
        // it.
        shadowOf(attachments).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The name typed in the dialog replaces the file's own but keeps its extension:
        // IMG_0042.png uploads as passport.png.
        confirmDialog(R.id.userSubject to "passport")
        waitFor("the attachment listed") { attachments.cells().any { it.text() == "passport.png" } }
        // The server's thread lists the upload under its new name as the first attachment.
        assertEquals("passport.png", server.list("threads").first { it["subject"].asText() == "Travel notice" }["attachments"][0]["filename"].asText())
    }

    @Test
    fun aReplyToADeletedThreadIsRefused() {
        val main = TestApp.login()
        // This test goes straight to the threads by a navigation action rather than through More.
        main.nav().navigate(R.id.action_summary_page_to_fragment_secure_messaging)
        // Card replacement is one of the server's threads from the start.
        waitFor("the threads") { main.shows("Card replacement") }
        val list = main.findViewById<TortanixNeoRecyclerView>(R.id.recycler)
        // Calling the list's listener directly stands for a tap on the Card replacement row.
        list.onInteractionListener!!.onItemInteraction(0, list.manager.sections[0], main.cells().first { it.text() == "Card replacement" })
        val thread = started<SecureMessagingThreadActivity>(main)
        waitFor("its messages") { thread.shows("A new card is on its way and should arrive within 7 days.") }

        // The thread's more_info menu item opens the delete confirmation that confirmDialog
        // accepts.
        shadowOf(thread).clickMenuItem(R.id.more_info)
        confirmDialog()
        // The thread's screen closes once the delete goes through.
        waitFor("the thread deleted") { thread.isFinishing }
        // The finishing screen still takes a reply, which is refused now that the thread is
        // deleted.
        thread.findViewById<EditText>(R.id.userMessage).setText("One more thing.")
        thread.findViewById<View>(R.id.sendMessage).performClick()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Message failed to send, please try again" }
        // The refused reply is not added to the thread's list.
        assertTrue(thread.cells().none { it.text() == "One more thing." })
    }

    @Test
    fun messageCenterShowsAndDismissesAlerts() {
        // A thread that the bank has answered and the member hasn't read (the class's other tests read or delete theirs).
        server.list("threads").add(ObjectMapper().readTree("""{"id": "TH9", "subject": "Statement copy", "attachments": [], "messages": [{"id": "M9", "isUnread": true, "isUrgent": false,
            "message": "Your copy is in the mail.", "from": "Member Services", "subject": "Statement copy", "dateISO": "2026-12-16T09:00:00", "date": "2026-12-16T09:00:00", "toYou": true}]}"""))
        val main = TestApp.login()
        // The summary fetched the alerts into the (internal) MessageCenterStore that the screen reads.
        @Suppress("UNCHECKED_CAST") val store = get(Class.forName("com.dorlafen.ftmobile.networking.stores.messagecenter.MessageCenterStore") as Class<Any>)
        // Koin hands out the store by class. Its class name and the getFetchMessages getter are
        // reached by reflection.
        val alerts = store.javaClass.getMethod("getFetchMessages").invoke(store) as DataCache<*>
        // Waiting for Success means the center opens on alerts that were already fetched.
        waitFor("the summary's alerts") { alerts.getDataFlow().value is TryData.Success }
        main.openMoreItem(AppMenuItemID.MessageCenter)
        val center = started<MessageCenterFragmentActivity>(main)
        waitFor("the alerts") { center.cells().isNotEmpty() }

        // Showing a broadcast dismisses it on the server; tapping it opens its text.
        val list = center.findViewById<TortanixNeoRecyclerView>(R.id.recycler)
        val section = list.manager.sections.first { s -> s.items.any { it.tag is MessageCenterMessage.Broadcast } }
        val cell = section.items.first { it.tag is MessageCenterMessage.Broadcast }
        // The listener call stands for a tap on the broadcast row.
        list.onInteractionListener!!.onItemInteraction(0, section, cell)
        val detail = started<BroadcastMessageDetailActivity>(center)
        // The detail is titled with the row's first line.
        assertEquals((cell as ThreeLineMRCell).line1, detail.title)
        assertTrue(detail.findViewById<TextView>(R.id.messageBody).text.isNotBlank())
        // Once the cache is emptied, a later value with no broadcast in it shows the dismissal
        // reached the server.
        alerts.clearData()
        waitFor("the dismissal") {
            (alerts.getDataFlow().value as? TryData.Success<*>)?.success?.let { response ->
                (response as MessageCenterResponse).messages.none { it is MessageCenterMessage.Broadcast }
            } == true
        }

        // The unread thread's row opens the threads in the message center's place.
        center.tapRow(AppI18n.translate("message.center.secure.message.title"))
        // The unread thread's row is found by its translated title, the same text the screen gets
        // from AppI18n.
        waitFor("the threads") { center.shows("Statement copy") }
    }

    /**
     * Asks the server directly for the v4 settings, blocking on the suspend call. Assertions then
     * read what was saved, not what the screen shows.
     */
    private fun settingsV4(api: NotificationAPI): NotificationSettingsV4 =
        (runBlocking { api.settingsInquiryV4(null, null) } as TryData.Success).success

    @Test
    @Config(shadows = [StandInPlayServices::class])
    fun v4NotificationSettingsAreSavedAndReadBackChanged() {
        val main = TestApp.login()
        val api = get<NotificationAPI>(NotificationAPI::class.java)
        main.openMoreItem(AppMenuItemID.Notifications)
        // 100.00 is the server's starting amount, and its arrival marks the page as loaded.
        waitFor("the settings") { main.findViewById<EditText>(R.id.checkingTransactionAmount)?.text?.toString() == "100.00" }
        main.type(R.id.checkingTransactionAmount, "250")
        main.type(R.id.loanReminderDaysBefore, "5")
        main.click(R.id.moreOptions)
        val options = started<V4NotificationsMoreOptionsActivity>(main)
        // The card activity switch is flipped once, so its saved flag is expected to read true
        // after the page is saved.
        options.findViewById<View>(R.id.creditCardActivityAlerts).findViewById<View>(R.id.toggleSwitch).performClick()

        // Cleared checks (from More options) save at once; what isn't a check number is dropped.
        options.findViewById<View>(R.id.clearedCheckNumbers).performClick()
        val checks = started<V4NotificationsClearedCheckNumberActivity>(options)
        // From "1043,2000-2010,12.5", the single number goes to clearedCheckNumbers, the range
        // goes to clearedCheckRanges, and 12.5 goes to neither.
        checks.findViewById<EditText>(R.id.checkNumberText).setText("1043,2000-2010,12.5")
        checks.findViewById<View>(R.id.clearedCheckNumberSave).performClick()
        // The cleared checks are saved on their own, before the main page's save.
        waitFor("the cleared checks saved") { settingsV4(api).clearedCheckRanges == listOf(ClearedCheckRange("2000", "2010")) }
        assertEquals(listOf("1043"), settingsV4(api).clearedCheckNumbers)

        // A savings goal is changed on its edit screen, then saved with the page.
        main.click(R.id.savingsGoals)
        val goals = started<V4NotificationsSavingsGoalActivity>(main)
        waitFor("the goals") { goals.cells().any { it.tag is SavingsGoalSuffix } }
        val goalList = goals.findViewById<TortanixNeoRecyclerView>(R.id.recycler)
        goalList.onInteractionListener!!.onItemInteraction(0, goalList.manager.sections[0], goals.cells().first { it.tag is SavingsGoalSuffix })
        // The edit screen was requested for a result. The test builds it into an activity from
        // that intent by hand and hands its result back below.
        val editing = shadowOf(goals).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(V4NotificationsSavingsGoalEditActivity::class.java, editing.intent).setup().get()
        waitFor("the goal's amount") { edit.findViewById<EditText>(R.id.goalAmount).text.isNotEmpty() }
        edit.findViewById<EditText>(R.id.goalAmount).setText("") // an empty amount is refused, not saved as 0.00
        edit.findViewById<View>(R.id.saveButton).performClick()
        assertFalse("the edit screen closed on an empty amount", edit.isFinishing)
        edit.findViewById<EditText>(R.id.goalAmount).setText("2500")
        edit.findViewById<View>(R.id.saveButton).performClick()
        // The edit screen's result code and data go back to the goals screen as if it had closed.
        shadowOf(goals).receiveResult(editing.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)

        // The page's save item then sends the typed amount, the days and the changed goal
        // together.
        shadowOf(main).clickMenuItem(R.id.notificationsettings_menu_savebutton)
        // compareTo ignores scale, so 2500 and 2500.00 count as equal where BigDecimal.equals
        // would not.
        waitFor("the saved settings") { settingsV4(api).savingsGoals.single().savingsGoal.compareTo(BigDecimal(2500)) == 0 }
        assertEquals(0, settingsV4(api).checkingTransactionAmount.compareTo(BigDecimal(250)))
        // The days-before value is 5, as typed.
        assertEquals(5, settingsV4(api).loanDaysBefore)
        assertTrue(settingsV4(api).cardAlertsEnabled)

        // Delivery preferences save themselves once the member stops toggling.
        main.click(R.id.emailPreferences)
        val delivery = started<V4NotificationsDeliveryPreferenceActivity>(main)
        waitFor("the e-mail addresses") { delivery.findViewById<ViewGroup>(R.id.emailCells).childCount > 0 }
        delivery.findViewById<ViewGroup>(R.id.emailCells).getChildAt(0).findViewById<View>(R.id.toggleSwitch).performClick()
        // Toggling the first e-mail address's switch turns on pushEnabled for that address on the
        // server.
        waitFor("the e-mail's notifications on") { settingsV4(api).deliveryPreferences.emailAddresses[0].pushEnabled }
    }

    /** A transaction alert as Firebase's server sends it: a notification with the app's data. */
    private val push get() = Bundle().apply {
        // Keys starting with gcm.n. form the notification part that Firebase's library displays.
        // The rest arrive as the app's data.
        putString("gcm.n.e", "1")
        putString("gcm.n.title", "Withdrawal")
        putString("gcm.n.body", "A withdrawal posted to your checking.")
        // The Firebase message id also tells LoadingActivity to open the push's details.
        putString("google.message_id", "0:42")
        putString("eventType", "TRANSACTION")
        putString("account", "1002003")
        putString("suffix", "S0009")
        putString("suffixDescription", "Checking")
        // details is a JSON list of key, label and value. The amount 12.5 shows as $12.50, and the
        // date and time join into one When row.
        putString("details", """[{"k":"amount","l":"Amount","v":"12.5","f":"C"},{"k":"date","v":"Dec 17"},{"k":"time","v":"10:15 AM"}]""")
    }

    @Test
    fun aForegroundPushOpensItsDetailsAndEachNewTokenReplacesTheLastOnTheServer() {
        TestApp.login()
        // Robolectric creates the service so that handleIntent can be fed intents as the system
        // would.
        val messaging = Robolectric.setupService(FTFirebaseMessagingService::class.java)
        // Firebase's messaging library takes the message in, as it arrives while the app is in the foreground.
        messaging.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(push))
        // In the foreground, the push first shows as an alert screen, and accepting it opens the
        // details.
        val alert = started<NotificationFromForegroundActivity>(null)
        confirmDialog()
        val detail = started<NotificationDetailActivity>(alert)
        // The detail screen titles a TRANSACTION push "Transaction Alert".
        assertEquals("Transaction Alert", detail.title)
        val rows = detail.cells().map { it.text() }
        // The account row ends with 2003 while 1002 stays hidden.
        assertTrue(rows[0].startsWith("Account: ") && rows[0].endsWith("2003") && "1002" !in rows[0])
        assertEquals(listOf("Suffix: S0009-Checking", "Amount: \$12.50", "When: Dec 17 @ 10:15 AM"), rows.drop(1))

        // Firebase's server issues a token and tells the app: it reaches the server in the place of the last one.
        fun tokens() = server.list("pushTokens").map { it.asText() }
        issueToken("token-1")
        // The NEW_TOKEN intent delivers token-1 to the messaging service the way Firebase's
        // library would.
        messaging.handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1"))
        waitFor("the first token on the server and kept by the app") { "token-1" in tokens() && get<NotificationStore>(NotificationStore::class.java).storedToken == "token-1" }
        issueToken("token-2")
        // The second token arrives through the instance-id service's onTokenRefresh.
        Robolectric.setupService(FTFirebaseInstanceIDService::class.java).onTokenRefresh()
        // Both checks are needed: the new token must be present and the old one gone.
        waitFor("the second token in its place") { "token-2" in tokens() && "token-1" !in tokens() }
    }

    @Test
    fun aPushTappedInTheTrayOpensItsDetails() {
        // With the screen locked, Firebase's library shows the push in the tray; the tap starts the app's launcher.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setinRestrictedInputMode(true)
        // Under its own message id, as Firebase's library drops one that it has had.
        Robolectric.setupService(FTFirebaseMessagingService::class.java)
            .handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(push.apply { putString("google.message_id", "0:43") }))
        // The single tray notification's content intent is unwrapped to the intent that its tap
        // would start.
        val tap = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent).savedIntent
        // LoadingActivity, built with that intent, passes on the push's extras and starts the
        // details.
        val launcher = Robolectric.buildActivity(LoadingActivity::class.java, tap).setup().get()
        val detail = started<NotificationDetailActivity>(launcher)
        assertEquals("Transaction Alert", detail.title)
        // Row 1 holds the suffix and its description joined with a dash.
        assertEquals("Suffix: S0009-Checking", detail.cells().map { it.text() }[1])
    }

    /** Plays Firebase's server: a push token for this device, saved in the (internal) store that FirebaseInstanceId reads. */
    private fun issueToken(token: String) {
        // getInstance runs first so that FirebaseInstanceId and its static store are set up before
        // the field is read.
        FirebaseInstanceId.getInstance()
        val store = FirebaseInstanceId::class.java.getDeclaredField("store").apply { isAccessible = true }.get(null)
        // saveToken takes five strings, among them the sender id from resources, the scope "*",
        // the token and the app's version code.
        store.javaClass.getMethod("saveToken", *Array(5) { String::class.java }).apply { isAccessible = true }.invoke(store,
            "", app.getString(R.string.gcm_defaultSenderId), "*", token, "${app.packageManager.getPackageInfo(app.packageName, 0).versionCode}")
    }

    @Test
    fun olderLevelNotificationSettingsAreSavedAndReadBackChanged() {
        val main = TestApp.login()
        val api = get<NotificationAPI>(NotificationAPI::class.java)
        issueToken("token-v3")
        main.nav().navigate(R.id.more_page)
        // The older settings screen is opened by its own action from More, not through the menu
        // item.
        main.nav().navigate(R.id.action_more_page_to_notification_settings) // the More item's action below Flex 8.0.4
        // 3 is the server's starting days-before value, and its arrival marks the page as loaded.
        waitFor("the settings") { main.findViewById<EditText>(R.id.notifications_loanReminders_daysBefore_editText)?.text?.toString() == "3" }
        main.type(R.id.notifications_loanReminders_daysBefore_editText, "7")
        shadowOf(main).clickMenuItem(R.id.notificationsettings_menu_savebutton)
        waitFor("the saved settings") { (runBlocking { api.settingsInquiry(null, null) } as TryData.Success).success.notificationSettings.loanDaysBefore == 7 }
        // Saving the older settings also puts the device's issued token on the server.
        assertTrue("token-v3" in server.list("pushTokens").map { it.asText() })
    }

    @Test
    fun validatorChecksAmountsOfEnabledAlertsAndDaysBefore() {
        TestApp.login()
        val api = get<NotificationAPI>(NotificationAPI::class.java)
        val v4 = settingsV4(api)
        // With push on and checking on, the checking amounts count, so -1 fails.
        v4.deliveryPreferences.pushEnabledForCurrentDevice = true
        v4.checkingEnabled = true
        v4.checkingBalanceBelowAmount = BigDecimal("-1")
        assertTrue(NotificationSettingsValidator.validate(v4) is TryData.Failure)
        // An alert that is off doesn't hold the check back: its amount goes back to zero.
        v4.checkingEnabled = false
        assertTrue(NotificationSettingsValidator.validate(v4) is TryData.Success)
        // validate writes back: the disabled alert's amount is now BigDecimal.ZERO.
        assertEquals(BigDecimal.ZERO, v4.checkingBalanceBelowAmount)
        v4.loanDaysBefore = 1000
        // 1000 is one above the 999 ceiling.
        assertEquals("Days Before must be a number between 0 and 999", (NotificationSettingsValidator.validate(v4) as TryData.Failure).failure.message)

        val v3: NotificationSettings = (runBlocking { api.settingsInquiry(null, null) } as TryData.Success).success.notificationSettings
        // For the older settings, validate returns null when they are valid and the error text
        // otherwise, unlike the v4 TryData result.
        assertNull(NotificationSettingsValidator.validate(v3))
        v3.savingsGoalEnabled = true
        v3.savingsGoal = BigDecimal("10000000")
        // 10000000 is one cent past the 9999999.99 ceiling.
        assertEquals("Dollar amounts should be between \$0.00 and \$9999999.99", NotificationSettingsValidator.validate(v3))
    }
}
