/*
 * Edits or stops an existing scheduled bill payment whose state lives in the store's edit-payment
 * tracker. onStart fills the payee header, wires the buttons and copies typed amounts into the
 * tracker. onResume either reattaches to an edit request already kept on the store or draws the
 * form. Date choice goes through a separate picker activity, and its result is written back to the
 * tracker. A submit is sent only when the date or amount differs from the original payment;
 * success clears the scheduled-payments cache, resets the edit state and finishes with RESULT_OK.
 */
package com.dorlafen.ftmobile.billpay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.binding.BillpayEditPaymentBinding as ActivityBillpayEditPaymentBinding
import com.dorlafen.ftmobile.extensions.hide
import com.dorlafen.ftmobile.extensions.show
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.billpay.BillPayAPI
import com.dorlafen.ftmobile.networking.stores.billpay.BillPayStore
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayModelType
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPayment
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.jakewharton.rxbinding4.widget.textChanges
import com.tortanix.android.utils.FormatUtils
import com.tortanix.android.utils.ui.AlertAction
import com.tortanix.android.utils.ui.mask
import com.tortanix.android.utils.ui.showAlert
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.koin.android.ext.android.inject
import java.math.BigDecimal
import java.math.RoundingMode

class BillpayEditPaymentActivity : BaseActivity() {

    companion object {
        /**
         * Request code matched in onActivityResult to recognise the date picker's reply.
         */
        private const val REQUEST_PICK_DATE = 9001

        fun createIntent(context: Context) = Intent(context, BillpayEditPaymentActivity::class.java)

        /**
         * Returns null for blank or unparsable text, and otherwise a value rounded half-even to
         * cents, so "12.345" becomes 12.34 and "12.355" becomes 12.36.
         */
        fun parseAmount(string: String): BigDecimal? {
            return try {
                val trimmed = string.trim()

                if (trimmed.isBlank()) {
                    null
                }
                else {
                    // The untrimmed string is parsed here, and BigDecimal.valueOf goes through the
                    // double's shortest decimal text, so "12.345" stays 12.345 before rounding.
                    BigDecimal.valueOf(string.toDouble()).setScale(2, RoundingMode.HALF_EVEN)
                }
            }
            catch (e: Exception) {
                // A NumberFormatException from text such as "abc" lands here, which leaves the
                // amount unset rather than crashing the text watcher.
                null
            }

        }
    }

    val api: BillPayAPI by inject()

    val store: BillPayStore by inject()

    /**
     * Both values are read once when the activity is built, which resolves the lazily injected
     * store at that moment.
     */
    val tracker = store.editPaymentTracker
    private val paymentModel = store.paymentModel

    /**
     * Created in onResume and cleared in onPause, so every network subscription below needs
     * onResume to have run first.
     */
    lateinit var disposable: CompositeDisposable

    private val startDisposable = CompositeDisposable()

    lateinit var binding: ActivityBillpayEditPaymentBinding

    private fun showCancelPaymentDialog() {
        // Only runs from the alert's positive button; success moves on to the non-cancelable
        // success dialog.
        val stopPayment: () -> Unit = {
            APICall { api.stopPayment(paymentId = tracker.payment!!.paymentID) }
                .execute()
                .trySubscribe(
                    onLoading = { binding.networkOverlay.setLoading(true) },
                    onSuccess = {
                        binding.networkOverlay.setLoading(false)
                        showCancelSuccessDialog()
                    },
                    onFailure = {
                        binding.networkOverlay.setError(true)
                        binding.networkOverlay.setErrorMessageText(it.message)
                    }
                ).addTo(disposable)
        }
        showAlert(
            title = "Stop Payment?",
            message = "Stop payment for ${FormatUtils.formatCurrency(tracker.payment!!.amount.toDouble())} to ${tracker.payee!!.name}?",
            positiveButton = AlertAction("Stop Payment", action = { _, _ -> stopPayment() }),
            negativeButton = AlertAction("Cancel")
        )
    }

    private fun pickDate() {
        // Payment dates are cached on the payee object, so only the first pick for a payee costs a
        // network call.
        if (tracker.payee!!.paymentDates.isEmpty()) {
            APICall { api.fetchPaymentDatesForPayee(tracker.payee!!) }
                .execute()
                .trySubscribe(
                    onLoading = { binding.networkOverlay.setLoading(true) },
                    onSuccess = {
                        binding.networkOverlay.setLoading(false)
                        tracker.payee!!.paymentDates = it.paymentDates
                        launchDatePicker()
                    },
                    onFailure = {
                        binding.networkOverlay.setError(true)
                        binding.networkOverlay.setErrorMessageText("Unable to load payment dates for ${tracker.payee!!.name}")
                    }
                )
                .addTo(disposable)
        }
        else {
            launchDatePicker()
        }
    }

    private fun updateSubmitColor() {
        // The button is never disabled, only recoloured; submitPayment repeats the same check
        // before sending anything.
        if (!hasPendingChanges()) {
            binding.submitButton.setTextColor(resources.getColor(R.color.text_disabled_or_hint))
        }
        else {
            binding.submitButton.setTextColor(resources.getColor(R.color.button_constructive))
        }
    }

    private fun populateForm() {
        binding.paymentForm.show()

        tracker.amount?.let { binding.amountInput.setText(it.setScale(2, RoundingMode.HALF_EVEN).toString()) }

        // In the process-date model the picked send date is primary and arrival is an estimate
        // that may be missing; otherwise the due (arrival) date is primary and the send date is
        // secondary.
        if (paymentModel == BillPayModelType.BILL_PAY_MODEL_PROCESS_DATE) {
            binding.datePicker.setLine1Text("Send Date")
            binding.dateEstimate.setLine1Text("Estimated Arrival")

            if (tracker.selectedDate == null) {
                binding.datePicker.setLine2Text("Select Date")
                binding.dateEstimate.setLine2Text("")
            }
            else {
                binding.datePicker.setLine2Text(FormatUtils.formatLocalDate(tracker.selectedDate!!.processDate))
                if (tracker.selectedDate!!.estimatedArrivalDate != null) {
                    binding.dateEstimate.setLine2Text(FormatUtils.formatLocalDate(tracker.selectedDate!!.estimatedArrivalDate))
                }
                else {
                    binding.dateEstimate.setLine2Text("Unavailable")
                }
            }
        }
        else {
            binding.datePicker.setLine1Text("Due Date")
            binding.dateEstimate.setLine1Text("Send Date")

            if (tracker.selectedDate == null) {
                binding.datePicker.setLine2Text("Select Date")
                binding.dateEstimate.setLine2Text("")
            }
            else {
                binding.datePicker.setLine2Text(FormatUtils.formatLocalDate(tracker.selectedDate!!.estimatedArrivalDate))
                binding.dateEstimate.setLine2Text(FormatUtils.formatLocalDate(tracker.selectedDate!!.processDate))
            }
        }
        // Keeps the button colour in step after a new date or a redraw of the amount.
        updateSubmitColor()
    }

    private fun showCancelSuccessDialog() {
        // Clears the cached scheduled payments so the list that opened this screen reloads and no
        // longer shows the stopped payment.
        val onOk = {
            setResult(Activity.RESULT_OK)
            store.resetEditPayment()
            store.scheduledPayments.clearData()
            finish()
        }
        showAlert(
            title = "Success",
            message = "Your payment of ${FormatUtils.formatCurrency(tracker.payment!!.amount.toDouble())} to ${tracker.payee!!.name} was canceled",
            cancelable = false,
            positiveButton = AlertAction("OK", { _, _ -> onOk() })
        )
    }

    private fun launchDatePicker() {
        // The current selection is passed so the picker can start from it.
        startActivityForResult(
            BillpayDatePickerActivity.createIntent(this, tracker.payee!!, tracker.selectedDate),
            REQUEST_PICK_DATE
        )
    }

    private fun submitPayment() {
        if (hasPendingChanges()) {
            // Only the amount and dates come from the tracker; IDs, account, status and allowEdit
            // are copied unchanged from the original payment.
            val newPayment = BillPayPayment(
                amount = tracker.amount!!,
                paymentDate = tracker.selectedDate!!.processDate,
                estimatedArrivalDate = tracker.selectedDate!!.estimatedArrivalDate,
                fromAccountID = tracker.payment!!.fromAccountID,
                payeeID = tracker.payment!!.payeeID,
                paymentID = tracker.payment!!.paymentID,
                processorStatus = tracker.payment!!.processorStatus,
                allowEdit = tracker.payment!!.allowEdit
            )
            // The request is kept on the store, not in this activity, so onResume can resubscribe
            // to it after a pause instead of submitting again.
            store.paymentObservable = APICall { api.editPayment(newPayment) }
                .execute()

            observeSubmitPayment()
        }
    }

    private fun observeSubmitPayment() {
        store.paymentObservable!!.trySubscribe(
            onLoading = { binding.networkOverlay.setLoading(true) },
            onSuccess = {
                binding.networkOverlay.setLoading(false)
                setResult(Activity.RESULT_OK)
                store.scheduledPayments.clearData()
                store.resetEditPayment()
                finish()
            },
            onFailure = {
                binding.networkOverlay.setError(true)
                binding.networkOverlay.setErrorMessageText(it.message)
            }
        ).addTo(disposable)
    }

    /**
     * Returns false until both a date and an amount exist, so the !! reads in submitPayment cannot
     * hit a null.
     */
    private fun hasPendingChanges(): Boolean {
        if (tracker.selectedDate == null) return false
        if (tracker.amount == null) return false

        val dateChanged = tracker.selectedDate!!.processDate != tracker.payment!!.paymentDate
        // Kotlin's != on BigDecimal calls equals, which also compares scale; tracker amounts from
        // parseAmount always carry scale 2.
        val amountChanged = tracker.amount != tracker.payment!!.amount

        return dateChanged || amountChanged
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_PICK_DATE && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK reply is expected to carry an Intent holding the date extra.
            tracker.selectedDate = data!!.getParcelableExtra(BillpayDatePickerActivity.dateKey)
            populateForm()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("Payment Details")
        binding = ActivityBillpayEditPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setHomeUpEnabled(true)
    }

    override fun onPause() {
        super.onPause()
        // Drops this screen's network callbacks while hidden; an edit request stays referenced on
        // the store. Any dialog tagged "dialog" is dismissed so it is not left showing over a
        // stale state.
        disposable.clear()
        (supportFragmentManager.findFragmentByTag("dialog") as? DialogFragment)?.dismiss()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the text watcher added in onStart, so each start cycle subscribes exactly
        // once.
        startDisposable.clear()
    }

    override fun onResume() {
        super.onResume()
        // The form stays hidden until populateForm shows it, which does not happen while a pending
        // submit is reattached.
        disposable = CompositeDisposable()
        binding.paymentForm.hide()

        if (store.paymentObservable != null) {
            observeSubmitPayment()
        }
        else {
            populateForm()
        }
    }

    override fun onStart() {
        super.onStart()
        // Assumes the tracker already holds the payee; it is set before this screen is opened.
        binding.payee.setLine2Text(tracker.payee!!.name)

        if (tracker.payee!!.accountNumber != null) {
            binding.payee.setLine3Text(tracker.payee!!.accountNumber!!.mask())
        }

        binding.submitButton.setOnClickListener { submitPayment() }
        binding.stopButton.setOnClickListener { showCancelPaymentDialog() }
        binding.datePicker.setOnClickListener { pickDate() }

        // textChanges emits the current text on subscription, so the tracker amount is recomputed
        // from the field straight away and again when populateForm sets the text.
        binding.amountInput.textChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                tracker.amount = parseAmount(binding.amountInput.text.toString())
                updateSubmitColor()
            })
            .addTo(startDisposable)

        // Retry resets the overlay and discards the stored request, returning to the editable form
        // rather than resending.
        binding.networkOverlay.setOnRetryListener {
            binding.networkOverlay.setError(false)
            binding.networkOverlay.setErrorMessageText("")
            store.clearObservable()
            populateForm()
        }
    }
}
