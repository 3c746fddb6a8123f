/*
 * Lists the user's secure-message threads and lets them start a new thread from a dialog. Each
 * onResume creates a fresh CompositeDisposable and loads the threads from the store's thread
 * cache. Each row keeps its SecureThread as its tag, so a tap can open that thread's activity.
 * Every Rx subscription is added to that one composite, which onPause disposes, so no load or send
 * can run before the first onResume. The sending flag is shared by the dialog and the list: while
 * a new thread is being posted, it blocks repeat submits and row taps.
 */
package com.tortanix.android.ui.securemessaging

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.TwoLineCell
import com.dorlafen.ftmobile.neorecycler.divider.DividerItemDecoration
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.securemessaging.SecureMessagingStore
import com.dorlafen.ftmobile.networking.stores.securemessaging.model.request.SecureMessageRequest
import com.dorlafen.ftmobile.networking.stores.securemessaging.model.response.SecureThread
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.utils.FormatUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class SecureMessagingFragment: Fragment(), TortanixNeoRecyclerView.OnInteractionListener {

    /**
     * Replaced in every onResume because a disposed CompositeDisposable cannot be reused; anything
     * added to the old one after onPause is disposed at once.
     */
    private lateinit var disposable: CompositeDisposable
    private var binding: FragmentGenericRecyclerBinding? = null
    private val store: SecureMessagingStore by inject()
    /**
     * Throws once onDestroyView has nulled binding, so callbacks that arrive after the view is
     * destroyed must not reach it.
     */
    private val binder get() = binding!!
    /**
     * True from the moment a new-thread request subscribes until it succeeds, fails, is cancelled
     * or is disposed.
     */
    private var sending = false

    private fun loadThreads(){
        store.threadCache.getData().trySubscribe(
            { binder.networkOverlay.setLoading(true) },
            {
                binder.networkOverlay.setLoading(false)
                // An empty thread list shows the overlay's no-data message instead of an empty
                // recycler.
                if (it.messageThreads.isEmpty()) {
                    binder.networkOverlay.setNoDataMessageText(AppI18n.translate("secureThreads.mobile.empty"))
                    binder.networkOverlay.setNoData(true)
                } else {
                    binder.recycler.manager.setCells(it.messageThreads.map { thread ->
                        TwoLineCell(
                            thread.subject, FormatUtils.formatLocalDate(thread.threadDate),
                            true,
                                if (thread.isUnread) "#${Integer.toHexString(resources.getColor(R.color.primary_color))}"
                                else null
                        ).apply {
                            // onItemInteraction casts this tag back to SecureThread, so every cell
                            // set here must carry one.
                            tag = thread
                        }
                    })
                }
            },
            {
                binder.networkOverlay.setErrorMessageText(it.message)
                binder.networkOverlay.setError(true)
            }
        ).addTo(disposable)
    }

    private fun showNewThreadDialog(){
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireActivity())
        builder.setTitle(AppI18n.translate("secureThreads.modal.new.thread.title"))
        builder.setView(R.layout.dialog_new_secure_message)
        // Real click handling is attached in the show listener so the dialog stays open on submit
        builder.setPositiveButton(AppI18n.translate("securethreads.modal.new.thread.submit.button")){ _, _ -> }
        builder.setNegativeButton(AppI18n.translate("securethreads.modal.new.thread.cancel.button")){ dialog, _ ->
            dialog.cancel()
            sending = false
            // Clearing disposes every subscription in the composite, including an in-flight send
            // and the list load, and runs the fromAction reset added below.
            disposable.clear()
        }

        val dialog: androidx.appcompat.app.AlertDialog = builder.create()
        dialog.setOnShowListener { di ->
            dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener { posButton ->
                val subjectText = dialog.findViewById<EditText>(R.id.userSubject)?.text
                val messageText = dialog.findViewById<EditText>(R.id.userMessage)?.text
                // Both fields count as empty when their view is missing (null) or when they hold
                // only whitespace.
                if (subjectText.isNullOrBlank() || messageText.isNullOrBlank()) {
                    Toast.makeText(
                        dialog.context,
                        "Both the Subject and Message must not be empty",
                        Toast.LENGTH_LONG
                    ).show()
                    return@setOnClickListener
                }
                // Ignores taps while an earlier request is still running.
                if (sending) return@setOnClickListener
                val subject = subjectText.toString()
                val message = messageText.toString()
                // The constructor takes the message first and the subject second.
                val request = SecureMessageRequest(message, subject)

                APICall {
                    store.api.newThread(request)
                }.execute().trySubscribe(
                    {
                        sending = true
                        posButton.isEnabled = false
                    },
                    {
                        // Clears the cache and reloads it so the new thread is in the list, then
                        // opens the first thread of the refreshed list.
                        store.threadCache.clearAndGetData().trySubscribe(onSuccess = {
                            di.dismiss()

                            startActivity(
                                SecureMessagingThreadActivity.createIntent(
                                    dialog.context, it.messageThreads[0])
                            )

                            sending = false
                        }, onFailure = {
                            binder.networkOverlay.setErrorMessageText("Your message sent successfully but an error occurred while opening your message.");
                            binder.networkOverlay.setError(true)
                            sending = false
                        }).addTo(disposable)
                    }, {
                        // A failed send unlocks the form so the user can try again without
                        // reopening the dialog.
                        sending = false
                        posButton.isEnabled = true
                        Toast.makeText(
                            dialog.context,
                            "An error occurred please try again.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                ).addTo(disposable)
                // Added on each submit; it runs when the composite is cleared by Cancel or
                // disposed in onPause.
                Disposable.fromAction {
                    // A send that is disposed before it finishes must not leave the form locked.
                    if (sending) {
                        sending = false
                        posButton.isEnabled = true
                    }
                }.addTo(disposable)
            }
        }
        dialog.show()
        // Focus has to go to the subject field after show(), because the dialog's views only exist
        // once it is shown.
        dialog.findViewById<EditText>(R.id.userSubject)?.requestFocus()
        val imm = dialog.context.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Forces the soft keyboard open so the user can type the subject straight away.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.title = AppI18n.translate("secureThreads.page.header")
        binding = FragmentGenericRecyclerBinding.inflate(inflater, container, false)
        return binder.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        disposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        disposable = CompositeDisposable()
        loadThreads()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binder.recycler.decorator = DividerItemDecoration(requireContext())
        binder.recycler.onInteractionListener = this
        // Retrying loads the threads again into the current composite.
        binder.networkOverlay.setOnRetryListener {
            loadThreads()
        }
        binder.addItemButton.visibility = View.VISIBLE
        binder.addItemButton.setOnClickListener {
            showNewThreadDialog()
        }
    }

    override fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell): Boolean {
        // Tapping a row does nothing while a new thread is being sent.
        if (sending) return false
        val context = requireContext()
        startActivity(SecureMessagingThreadActivity.createIntent(context, cell.tag as SecureThread))
        return false
    }
}
