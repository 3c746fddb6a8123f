/*
 * Shows one secure-messaging thread as a chat list and lets the user reply, open the thread's
 * attachments and delete the thread. The thread comes from the launching intent. onResume runs a
 * runnable that does a full fetch while no messages are held and otherwise asks only for messages
 * after the last held one; it then reschedules itself every 60 seconds until onPause or onDestroy
 * removes it. A fetch that returns messages rebuilds every cell from the message list through
 * buildCell, which reads and updates lastSender and lastDateHeader, so those are reset first. All
 * network subscriptions share one CompositeDisposable that is disposed in onDestroy.
 */
package com.tortanix.android.ui.securemessaging

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.ActivitySecureMessagingThreadBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.message.MessageCell
import com.dorlafen.ftmobile.neorecycler.message.MessageType
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.securemessaging.SecureMessagingStore
import com.dorlafen.ftmobile.networking.stores.securemessaging.model.request.SecureMessageReplyRequest
import com.dorlafen.ftmobile.networking.stores.securemessaging.model.response.SecureMessage
import com.dorlafen.ftmobile.networking.stores.securemessaging.model.response.SecureMessageAttachment
import com.dorlafen.ftmobile.networking.stores.securemessaging.model.response.SecureThread
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoStore
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.config.app.Configuration
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class SecureMessagingThreadActivity : BaseActivity(), TortanixNeoRecyclerView.OnInteractionListener, DialogInterface.OnClickListener {
    companion object {
        /**
         * The extra key must match the one onCreate reads back and casts to SecureThread.
         */
        fun createIntent(context: Context, thread: SecureThread): Intent {
            return Intent(context, SecureMessagingThreadActivity::class.java).apply {
                putExtra("SECURE_MESSAGING_THREAD_KEY", thread)
            }
        }

        /**
         * Header visibility compares these formatted strings, so two messages on the same calendar
         * day give equal headers no matter their time; the time pattern shows hour, minutes and
         * seconds with AM/PM.
         */
        private val dateHeaderPattern = DateTimeFormatter.ofPattern("MMM dd, yyyy")
        private val timePattern = DateTimeFormatter.ofPattern("h:mm:ss a")
    }

    private val secureMessagingStore: SecureMessagingStore by inject()
    private val userInfoStore: UserInfoStore by inject()

    private lateinit var binding: ActivitySecureMessagingThreadBinding
    private lateinit var disposable: CompositeDisposable
    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, so the
     * polling runnable runs on that same thread.
     */
    private val handler = Handler()

    // Loads the thread on first run, afterwards polls for new messages every minute
    private val refreshRunnable = object : Runnable {
        // Because onResume calls run directly, the first fetch happens at once; the finally block
        // posts the next run even if starting the fetch throws.
        override fun run() {
            try {
                // updateMessages needs messages.last().id, which an empty list cannot give, so a
                // thread with no messages keeps getting full loads on each poll.
                if (messages.isEmpty()) {
                    loadMessages()
                } else {
                    updateMessages()
                }
            } finally {
                handler.postDelayed(this, 60_000)
            }
        }
    }

    // Sender and date header of the previously built cell, used to decide whether a header is shown
    private var lastSender = ""
    private var lastDateHeader = ""
    private val messages: MutableList<SecureMessage> = mutableListOf()
    /**
     * One running timer per tapped cell; onItemInteraction adds entries and each timer removes its
     * own when it finishes.
     */
    private val countDownTimers: MutableMap<TaggedCell, CountDownTimer> = mutableMapOf()

    /**
     * Assigned only when loadMessages succeeds; the attachments button is made unclickable while
     * loading and clickable again after this is set.
     */
    private lateinit var attachments: List<SecureMessageAttachment>

    private lateinit var thread: SecureThread

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySecureMessagingThreadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setHomeUpEnabled(true)

        // Throws if the activity was started without extras, so it must be launched through
        // createIntent.
        thread = intent.extras!!.get("SECURE_MESSAGING_THREAD_KEY") as SecureThread
        title = thread.subject

        // Stacks from the end so the list opens at the newest message.
        binding.recycler.stackFromEnd = true
        binding.recycler.onInteractionListener = this
        binding.sendMessage.setOnClickListener { sendMessage() }
        binding.openAttachments.apply {
            visibility = if (Configuration.tortanixConfig.features.secureMessaging.attachmentsEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setOnClickListener {
                // The list is copied into an ArrayList to pass it in the intent.
                startActivity(SecureMessagingAttachmentsActivity.createIntent(this@SecureMessagingThreadActivity, thread.id, ArrayList(attachments)))
            }
        }

        disposable = CompositeDisposable()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The shared toolbar menu's more_info item is reused as the delete-thread action, with a
        // translated title and a tinted delete icon.
        menuInflater.inflate(R.menu.toolbar_menu, menu)

        val item = menu.findItem(R.id.more_info)
        item.title = AppI18n.translate("securemessages.delete.thread.button")

        val iconDrawable = ContextCompat.getDrawable(this, R.drawable.material_icon_delete)
        iconDrawable!!.setTint(resources.getColor(R.color.on_primary_color))
        item.icon = iconDrawable
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels pending network callbacks, and removing the runnable stops polling
        // after the activity is gone.
        disposable.dispose()
        handler.removeCallbacks(refreshRunnable)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.more_info -> {
                // The activity is the listener for both buttons, so onClick decides between delete
                // and dismiss.
                showAlertDialog(
                    AlertDialog.Builder(this)
                        .setTitle(AppI18n.translate("secureMessages.confirm.delete.message.title"))
                        .setMessage(AppI18n.translate("secureMessages.confirm.delete.message.content"))
                        .setPositiveButton("Ok", this)
                        .setNegativeButton("Cancel", this)
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Polling stops while paused; onResume starts it again with an immediate run.
        handler.removeCallbacks(refreshRunnable)
    }

    override fun onResume() {
        super.onResume()
        refreshRunnable.run()
    }

    private fun loadMessages() {
        APICall { secureMessagingStore.api.fetchThreadMessages(thread.id) }
            .execute()
            .trySubscribe(onLoading = {
                binding.networkOverlay.setLoading(true)
                binding.openAttachments.isClickable = false
            }, onSuccess = { response ->
                response.messages.let {
                    // An empty response leaves the current list and cells as they are.
                    if (it.isNotEmpty()) {
                        messages.clear()
                        messages.addAll(it.sortedBy { it.date })
                        // Reset so header decisions start fresh instead of continuing from the
                        // last cell built earlier.
                        lastSender = ""
                        lastDateHeader = ""
                        binding.recycler.manager.setCells(messages.map { buildCell(it) })
                    }
                }

                attachments = response.attachments

                binding.networkOverlay.setLoading(false)
                binding.openAttachments.isClickable = true
            }, onFailure = {
                binding.networkOverlay.setErrorMessageText(it.message)
                binding.networkOverlay.setError(true)
            })
            .addTo(disposable)
    }

    private fun sendMessage() {
        // Blank input is ignored and nothing is sent.
        if (binding.userMessage.text.isBlank()) return

        val messageText = binding.userMessage.text.toString()
        // The field is cleared before the request; on failure the text is not put back, only a
        // toast is shown.
        binding.userMessage.text.clear()
        val now = LocalDateTime.now()
        // userInfo must already be loaded here or the non-null assertion throws.
        val sender = "${userInfoStore.userInfo!!.firstName} ${userInfoStore.userInfo!!.lastName}"
        val request = SecureMessageReplyRequest(messageText)

        // The sent text is never added to messages: the loading step shows it as an extra outgoing
        // cell after the rebuilt list, success only records its sender and day for later header
        // checks, and failure rebuilds from messages, which drops that cell.
        APICall { secureMessagingStore.api.sendReply(thread.id, request) }
            .execute()
            .trySubscribe(onLoading = {
                // Show the outgoing message right away while the reply is being sent
                val returningCells = mutableListOf<TaggedCell>()
                lastSender = ""
                lastDateHeader = ""
                returningCells.addAll(messages.map { buildCell(it) })
                returningCells.add(
                    MessageCell(
                        header = now.format(dateHeaderPattern),
                        message = messageText,
                        sendTime = now.format(timePattern),
                        messageType = MessageType.OUTGOING,
                        showHeader = sender != lastSender || now.format(dateHeaderPattern) != lastDateHeader
                    )
                )
                binding.recycler.manager.setCells(returningCells)
            }, onSuccess = {
                lastSender = sender
                lastDateHeader = now.format(dateHeaderPattern)
            }, onFailure = {
                lastSender = ""
                lastDateHeader = ""
                binding.recycler.manager.setCells(messages.map { buildCell(it) })
                Toast.makeText(this@SecureMessagingThreadActivity, "Message failed to send, please try again", Toast.LENGTH_LONG).show()
            })
            .addTo(disposable)
    }

    /**
     * Reads lastSender and lastDateHeader to choose showHeader and then overwrites them, so calls
     * must run in list order after a reset. For example, with a reset followed by messages from X
     * and X on one day and then Y on that day, the headers are shown, hidden and shown. The two
     * branches differ only in message type.
     */
    private fun buildCell(message: SecureMessage): TaggedCell {
        val cell = if (message.toYou) {
            MessageCell(
                header = message.date.format(dateHeaderPattern),
                messageType = MessageType.INCOMING,
                message = message.message.trim(),
                sendTime = message.date.format(timePattern),
                showHeader = message.from != lastSender || message.date.format(dateHeaderPattern) != lastDateHeader
            ).also {
                lastSender = message.from
                lastDateHeader = message.date.format(dateHeaderPattern)
            }
        } else {
            MessageCell(
                header = message.date.format(dateHeaderPattern),
                messageType = MessageType.OUTGOING,
                message = message.message.trim(),
                sendTime = message.date.format(timePattern),
                showHeader = message.from != lastSender || message.date.format(dateHeaderPattern) != lastDateHeader
            ).also {
                lastSender = message.from
                lastDateHeader = message.date.format(dateHeaderPattern)
            }
        }

        return cell
    }

    private fun updateMessages() {
        // Called only when messages is non-empty; see refreshRunnable.
        APICall { secureMessagingStore.api.fetchNewMessages(thread.id, messages.last().id) }
            .execute()
            .trySubscribe(onLoading = {}, onSuccess = { response ->
                response.messages.let {
                    if (it.isNotEmpty()) {
                        // When the server sets refresh, the returned batch replaces the list;
                        // otherwise the sorted batch is appended after the messages already held.
                        if (response.refresh) {
                            messages.clear()
                        }
                        // Only the new batch is sorted, so order across batches depends on the
                        // server returning later messages.
                        messages.addAll(it.sortedBy { it.date })
                        lastSender = ""
                        lastDateHeader = ""
                        binding.recycler.manager.setCells(messages.map { buildCell(it) })
                    }
                }
            }, onFailure = {})
            .addTo(disposable)
    }

    /**
     * Non-message cells are ignored. A second tap within five seconds restarts the same timer, so
     * the send time stays visible for a full five seconds from the latest tap. The method returns
     * false in every case.
     */
    override fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell): Boolean {
        if (cell !is MessageCell) return false

        // Tapping a message shows its send time for five seconds
        var timer: CountDownTimer? = countDownTimers[cell]
        if (timer != null) {
            timer.cancel()
            timer.start()
        } else {
            // Runs for 5000 ms with 1000 ms ticks; the ticks do nothing and only onFinish matters.
            timer = object : CountDownTimer(5000, 1000) {
                override fun onTick(p0: Long) {}
                override fun onFinish() {
                    cell.showSendTime = false
                    countDownTimers.remove(cell)
                }
            }
            countDownTimers[cell] = timer
            cell.showSendTime = true
            timer.start()
        }
        return false
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Any button other than the positive one only closes the dialog.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss()
            return
        }

        // On success the cached thread list is cleared and the screen is closed; on failure a
        // toast is shown and the user stays on the thread.
        APICall { secureMessagingStore.api.deleteThread(thread.id) }
            .execute()
            .trySubscribe(onLoading = {}, onSuccess = {
                secureMessagingStore.threadCache.clearAndGetData()
                onBackPressed()
            }, onFailure = {
                Toast.makeText(this@SecureMessagingThreadActivity, "An error occurred, please try again", Toast.LENGTH_SHORT).show()
            })
            .addTo(disposable)
    }
}
