/*
 * Lets the user schedule a bill payment to one payee, who is passed in through the launching
 * intent, by choosing a source account, a date and an amount. On each resume, the screen either
 * re-subscribes to a payment request already kept in billPayStore or loads accounts and redraws
 * the form. Account and date choices come back from picker activities through onActivityResult.
 * The amount is parsed on every text change, and all choices are written into the store-held
 * tracker, which refreshForm reads. Subscriptions in disposable live from onResume to onPause, and
 * the text-change subscription lives from onStart to onStop.
 */
package com.dorlafen.ftmobile.billpay

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.activities.picker.MRPickerActivity
import com.dorlafen.ftmobile.activities.picker.MRPickerData
import com.dorlafen.ftmobile.binding.MakePaymentBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.extensions.hide
import com.dorlafen.ftmobile.extensions.show
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.billpay.BillPayAPI
import com.dorlafen.ftmobile.networking.stores.billpay.BillPayStore
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayAccount
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayModelType
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayNewPayment
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPayee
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
import org.threeten.bp.LocalDate
import java.math.BigDecimal
import java.math.RoundingMode

class BillpayMakePaymentActivity: BaseActivity() {

    val billPayApi: BillPayAPI by inject()
    val billPayStore: BillPayStore by inject()
    /**
     * The tracker belongs to billPayStore, so the chosen account, date and amount outlive this
     * activity instance and are cleared only by resetMakePayment on success.
     */
    val tracker = billPayStore.makePaymentTracker
    /**
     * Decides which of the two dates is shown as the editable row and which is used in the success
     * message.
     */
    private val fpbPaymentType = billPayStore.paymentModel
    /**
     * Null means not loaded yet; loadAccountsOrRefresh fetches only in that case.
     */
    var accounts: List<BillPayAccount>? = null

    lateinit var payee: BillPayPayee
    /**
     * Recreated in every onResume because a disposed CompositeDisposable immediately disposes
     * anything added later; it holds the network subscriptions from pickDate, fetchAccounts and
     * observePayment.
     */
    lateinit var disposable: CompositeDisposable
    /**
     * Cleared rather than disposed in onStop, so the same container can take the new text-change
     * subscription on the next onStart.
     */
    private val startDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Payment Info"

        // The payee extra is required; the !! throws if the activity was started without
        // createIntent.
        payee = intent.getParcelableExtra(payeeExtraKey)!!
        binding = MakePaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setHomeUpEnabled(true)
    }

    override fun onPause() {
        super.onPause()
        // Only the subscriptions are dropped here, while billPayStore.paymentObservable stays set,
        // so onResume can observe the same request again.
        disposable.dispose()
        (supportFragmentManager.findFragmentByTag("success") as? DialogFragment)?.dismiss()
    }

    override fun onStop() {
        super.onStop()
        startDisposable.clear()
    }

    override fun onResume() {
        super.onResume()
        disposable = CompositeDisposable()
        // The form stays hidden until accounts are loaded or refreshForm runs.
        hide(binding.paymentForm)

        // A non-null paymentObservable means a payment was submitted before the last pause, so it
        // is observed again instead of reloading the form.
        if(billPayStore.paymentObservable != null) observePayment()
        else loadAccountsOrRefresh()
    }

    override fun onStart() {
        super.onStart()

        binding.payee.setLine2Text(payee.name)
        if(payee.accountNumber != null)
            binding.payee.setLine3Text(payee.accountNumber!!.mask())
        binding.submitButton.setOnClickListener { submitPayment() }
        binding.cancelButton.setOnClickListener { cancel() }
        binding.datePicker.setOnClickListener { pickDate() }
        // Every edit reparses the whole field; blank or unparseable text sets amount to null,
        // which greys the submit button.
        binding.amountInput.textChanges().subscribeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            tracker.amount = parseAmount(binding.amountInput.text.toString())
            updateSubmitColor()
        }).addTo(startDisposable)
        // Retry clears the error overlay, then reloads accounts, or only redraws if they are
        // already loaded.
        binding.networkOverlay.setOnRetryListener {
            binding.networkOverlay.setError(false)
            binding.networkOverlay.setErrorMessageText("")
            billPayStore.clearObservable()
            loadAccountsOrRefresh()
        }
    }

    lateinit var binding: MakePaymentBinding

    private fun refreshForm() {
        show(binding.paymentForm)

        /* SOURCE ACCOUNT PICKER */
        if(tracker.selectedAccount == null) hide(binding.fromAccountPicker)
        else {
            show(binding.fromAccountPicker)
            binding.fromAccountPicker.setLine2Text(tracker.selectedAccount!!.name)
            // accounts is non-null here because selectedAccount is set only after accounts load;
            // with a single account the row shows no accessory and gets no click listener.
            if(accounts!!.size == 1) binding.fromAccountPicker.setShowAccessory(false)
            else binding.fromAccountPicker.setOnClickListener { pickAccount() }
        }

        /* SEND DATE AND ESTIMATED ARRIVAL */
        //Process date and estimated arrival date are backwards for payments based on estimated arrival
        if(fpbPaymentType == BillPayModelType.BILL_PAY_MODEL_PROCESS_DATE) {
            // In this model the picker row is the process (send) date and the second row is the
            // estimated arrival, which may be missing.
            binding.datePicker.setLine1Text("Send Date")
            binding.dateEstimate.setLine1Text("Estimated Arrival")
            if(tracker.selectedDate == null) {
                binding.datePicker.setLine2Text("Select Date")
                binding.dateEstimate.setLine2Text("")
            }
            else {
                binding.datePicker.setLine2Text(FormatUtils.formatLocalDate(tracker.selectedDate!!.processDate))
                if(tracker.selectedDate!!.estimatedArrivalDate != null) {
                    binding.dateEstimate.setLine2Text(FormatUtils.formatLocalDate(tracker.selectedDate!!.estimatedArrivalDate))
                } else {
                    binding.dateEstimate.setLine2Text("Unavailable")
                }
            }
        } else {
            // Here the picker row shows estimatedArrivalDate as the due date, and the second row
            // shows processDate as the send date.
            binding.datePicker.setLine1Text("Due Date")
            binding.dateEstimate.setLine1Text("Send Date")
            if(tracker.selectedDate == null) {
                binding.datePicker.setLine2Text("Select Date")
                binding.dateEstimate.setLine2Text("")
            }
            else {
                binding.datePicker.setLine2Text(FormatUtils.formatLocalDate(tracker.selectedDate!!.estimatedArrivalDate))
                binding.dateEstimate.setLine2Text(FormatUtils.formatLocalDate(tracker.selectedDate!!.processDate))
            }
        }

        updateSubmitColor()
    }

    /**
     * Only the text colour changes and the button stays clickable, so submitPayment repeats the
     * canSubmitPayment check.
     */
    private fun updateSubmitColor() {
        if(!canSubmitPayment()) {
            binding.submitButton.setTextColor(resources.getColor(R.color.text_disabled_or_hint))
        } else {
            binding.submitButton.setTextColor(resources.getColor(R.color.button_constructive))
        }
    }

    private fun canSubmitPayment(): Boolean {
        return !(tracker.selectedAccount == null || tracker.selectedDate == null || tracker.amount == null)
    }

    private fun loadAccountsOrRefresh() {
        if(accounts == null) fetchAccounts()
        else refreshForm()
    }

    private fun pickAccount() {
        val data = MRPickerData("Choose an Account")
        // Names are listed in the same order as accounts, so the returned selection index maps
        // straight back to an account in onActivityResult.
        data.replaceWithItems(accounts!!.map { it.name })
        startActivityForResult(MRPickerActivity.createIntent(this, data), pickAccountRequestCode)
    }

    private fun pickDate() {
        // Dates are fetched only when the payee has none; the result is stored on
        // payee.paymentDates, so later taps open the picker at once.
        if(payee.paymentDates.isEmpty()) {
            APICall { billPayApi.fetchPaymentDatesForPayee(payee) }.execute()
                .trySubscribe({
                        binding.networkOverlay.setLoading(true)
                    }, {
                        binding.networkOverlay.setLoading(false)
                        payee.paymentDates = it.paymentDates
                        openDatePicker()
                    }, {
                        binding.networkOverlay.setError(true)
                        binding.networkOverlay.setErrorMessageText("Unable to load payment dates for ${payee.name}")
                    })
                .addTo(disposable)
        } else {
            openDatePicker()
        }
    }

    private fun openDatePicker() {
        startActivityForResult(BillpayDatePickerActivity.createIntent(this, payee, tracker.selectedDate), pickDateRequestCode)
    }

    private fun fetchAccounts() {
        // On failure the error message is toasted and the screen closes, because there is no
        // account to pay from.
        billPayStore.accounts.data.observeOn(AndroidSchedulers.mainThread())
            .trySubscribe({
                    binding.networkOverlay.setLoading(true)
                }, {
                    binding.networkOverlay.setLoading(false)
                    accounts = it.accounts
                    // The first account is the default; an empty list leaves it null, which hides
                    // the picker row and blocks submission.
                    tracker.selectedAccount = if(it.accounts.size > 0) it.accounts[0] else null
                    refreshForm()
                }, {
                    binding.networkOverlay.setLoading(false)
                    Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
                    finish()
                })
                .addTo(disposable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(requestCode == pickAccountRequestCode && resultCode == Activity.RESULT_OK) {
            // The !! throws if an OK result comes back without picker data.
            val pickerData = data?.getParcelableExtra<MRPickerData>(MRPickerActivity.extraKey)!!
            tracker.selectedAccount = accounts!![pickerData.selection.index]
            refreshForm()
        } else if(requestCode == pickDateRequestCode && resultCode == Activity.RESULT_OK) {
            // A missing extra leaves selectedDate null, which keeps submission disabled.
            tracker.selectedDate = data!!.getParcelableExtra(BillpayDatePickerActivity.dateKey)
            refreshForm()
        }
    }

    private fun submitPayment() {
        if(!canSubmitPayment()) return

        val payment = BillPayNewPayment(
            tracker.amount!!,
            tracker.selectedDate!!.processDate,
            tracker.selectedDate!!.estimatedArrivalDate,
            tracker.selectedAccount!!.id,
            payee.id
        )
        // The request is kept in billPayStore before it is observed, so a pause during the request
        // can be followed by observePayment in onResume.
        billPayStore.paymentObservable = APICall { billPayApi.schedulePayment(payment) }.execute()
        observePayment()
    }

    private fun observePayment() {
        val disposableObservable = billPayStore.paymentObservable!!
            .trySubscribe({
                binding.networkOverlay.setLoading(true)
            }, {
                binding.networkOverlay.setLoading(false)
                // Cached scheduled payments are cleared so they are loaded again after this new
                // payment.
                billPayStore.scheduledPayments.clearData()
                showSuccessDialog()
            }, {
                binding.networkOverlay.setError(true)
                binding.networkOverlay.setErrorMessageText(it.message)
            })
        disposableObservable.addTo(disposable)
    }

    private fun showSuccessDialog() {
        // Store state is reset and the activity finishes only when the user taps OK, not when the
        // dialog is shown.
        val finishWithSuccess = {
            setResult(Activity.RESULT_OK)
            billPayStore.resetMakePayment()
            finish()
        }
        // The date in the message follows the same model rule as the form: processDate for the
        // process-date model, otherwise estimatedArrivalDate.
        val date: LocalDate?
        //Have to swap these around
        if(fpbPaymentType == BillPayModelType.BILL_PAY_MODEL_PROCESS_DATE) date = tracker.selectedDate!!.processDate
        else date = tracker.selectedDate!!.estimatedArrivalDate

        showAlert(
            "Success",
            "Your payment of ${FormatUtils.formatCurrency(tracker.amount?.toDouble())} to ${payee.name} was scheduled for ${FormatUtils.formatLocalDate(date)}",
            false,
            AlertAction("OK", DialogInterface.OnClickListener { _, _ -> finishWithSuccess() })
        )
    }

    private fun cancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        val payeeExtraKey = "PAYEE"
        /**
         * The request codes tell the account picker and date picker results apart in
         * onActivityResult.
         */
        private const val pickAccountRequestCode = 9000
        private const val pickDateRequestCode = 9001
        /**
         * Parses through a Double, then rounds to cents half-even: "12.345" gives 12.34, "12.355"
         * gives 12.36, and "abc" throws inside the try and gives null. Blank input also gives
         * null.
         */
        fun parseAmount(amount: String): BigDecimal? {
            return try { if(amount.trim().isNotBlank()) BigDecimal.valueOf(amount.toDouble()).setScale(2, RoundingMode.HALF_EVEN) else null } catch (e: Exception) { null }
        }

        /**
         * This is the only builder shown that sets the PAYEE extra that onCreate requires.
         */
        fun createIntent(context: Context, payee: BillPayPayee): Intent {
            return Intent(context, BillpayMakePaymentActivity::class.java)
                .putExtra(payeeExtraKey, payee)
        }
    }
}
