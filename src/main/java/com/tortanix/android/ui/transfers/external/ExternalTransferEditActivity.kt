/*
 * Lets the user change the frequency and processing date of a scheduled external transfer, then
 * sends the edit to the server. The transfer arrives as a parcelable extra, and onCreate copies
 * its date and frequency into the retained view model, which holds the user's current picks. Each
 * resume reloads the transfer inquiry and refreshes the two labels. The pickers return through
 * onActivityResult with request codes 6 and 7, which update the view model and labels. Submitting
 * builds the request from the view model plus the transfer's own amount and description, and
 * finishes with RESULT_OK on success.
 */
package com.tortanix.android.ui.transfers.external

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.activities.TransferDatePickerActivity
import com.dorlafen.ftmobile.binding.ActivityExternalTransferEditBinding
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.transfers.TransferAPI
import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import com.dorlafen.ftmobile.networking.stores.transfers.model.TransferFrequency
import com.dorlafen.ftmobile.networking.stores.transfers.model.request.EditExternalTransferRequest
import com.dorlafen.ftmobile.networking.stores.transfers.response.ScheduledExternalTransfer
import com.dorlafen.ftmobile.networking.stores.transfers.response.TransferInquiryResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.ui.transfers.maketransfer.TransferFrequencyPickerActivity
import com.tortanix.android.utils.FormatUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate

class ExternalTransferEditActivity : BaseActivity() {

    val transfersStore: TransfersStore by inject()
    val transferAPI: TransferAPI by inject()
    private val viewModel: ScheduleViewModel by viewModel()
    /**
     * Holds the inquiry and edit subscriptions; disposed in onDestroy so callbacks stop touching
     * views after the activity is gone.
     */
    private lateinit var disposable: CompositeDisposable
    private lateinit var binding: ActivityExternalTransferEditBinding
    /**
     * Supplies the id, amount and description for the edit request; its date and frequency only
     * seed the view model.
     */
    private lateinit var transfer: ScheduledExternalTransfer
    /**
     * Set on every successful inquiry load and read by launchDatePicker for the same-day ACH flag.
     */
    private lateinit var inquiry: TransferInquiryResponse

    companion object {
        /**
         * The "EDIT_TRANSFER" key must match the one onCreate reads, so start this screen through
         * this method.
         */
        fun createIntent(context: Context, transfer: ScheduledExternalTransfer): Intent {
            val intent = Intent(context, ExternalTransferEditActivity::class.java)
            intent.putExtra("EDIT_TRANSFER", transfer)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the activity is started without the transfer extra.
        transfer = intent.getParcelableExtra("EDIT_TRANSFER")!!

        // Seed the form only while the view model is empty, so picks the user made survive
        // recreation through the retained view model.
        if (savedInstanceState == null || viewModel.frequency == null) {
            populateViewModel()
        }

        title = "Edit Transfer"
        binding = ActivityExternalTransferEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setHomeUpEnabled(true)

        // Created here because onStart and onResume subscribe into it and run after onCreate.
        disposable = CompositeDisposable()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from a picker, and adds a new subscription
        // each time.
        loadInquiry()
        // updateLabels uses frequency!!, so the view model must already hold a frequency from
        // populateViewModel or a picker.
        updateLabels()
    }

    override fun onStart() {
        super.onStart()
        binding.frequency.setOnClickListener {
            launchFrequencyPicker()
        }
        binding.processingDate.setOnClickListener {
            launchDatePicker()
        }

        binding.cancelButton.setOnClickListener {
            finish()
        }
        binding.submitButton.setOnClickListener { submitEdit() }

        binding.networkOverlayView.setOnRetryListener {
            // Retry hides the error and reloads the inquiry.
            binding.networkOverlayView.isError = false
            transfersStore.inquiry.clearData()
            loadInquiry()
        }
    }

    // Request code 6: frequency picker
    private fun launchFrequencyPicker() {
        startActivityForResult(TransferFrequencyPickerActivity.createIntent(this), 6)
    }

    private fun populateViewModel() {
        viewModel.date = transfer.processingDate
        viewModel.frequency = transfer.frequency
    }

    // Request code 7: date picker
    private fun launchDatePicker() {
        // The date is always set by populateViewModel or a date pick before this runs. The inquiry
        // is set only once loadInquiry has succeeded.
        val intent = TransferDatePickerActivity.createIntent(this, viewModel.date!!)
        intent.putExtra("isExternalTransfer", true)
        intent.putExtra("allowSameDayACHO", inquiry.allowSameDayACHO)
        startActivityForResult(intent, 7)
    }

    private fun submitEdit() {
        // Only frequency and date come from the form; amount and description are copied unchanged
        // from the transfer.
        val editTransfer = EditExternalTransferRequest(viewModel.frequency!!, viewModel.date!!, transfer.amount, transfer.description)

        // Drops the store's cached external-transfer inquiry data before sending the edit.
        transfersStore.externalTransferInquiry.clearData()
        APICall { transferAPI.editExternalTransfer(transfer.id, editTransfer) }.execute().trySubscribe({
            binding.networkOverlayView.isLoading = true
        }, {
            binding.networkOverlayView.isLoading = false
            // RESULT_OK tells the caller that the edit was accepted.
            setResult(Activity.RESULT_OK)
            finish()
        }, {
            // On failure the screen stays open with the server's message, and the overlay's retry
            // reloads the inquiry rather than resubmitting.
            binding.networkOverlayView.errorMessageText = it.message
            binding.networkOverlayView.isError = true
        }
        ).addTo(disposable)
    }

    private fun loadInquiry() {
        // Callbacks switch to the main thread because they change views.
        transfersStore.inquiry.getData().observeOn(AndroidSchedulers.mainThread()).trySubscribe(
                {
                    binding.networkOverlayView.isLoading = true
                }, {
                    // Reached only on success, which is what initializes the lateinit inquiry.
                    inquiry = it
                    binding.networkOverlayView.isLoading = false
                    binding.networkOverlayView.isError = false
                }, {
            binding.networkOverlayView.isError = true
            binding.networkOverlayView.errorMessageText = "Error Loading Transfers"
        }
        ).addTo(disposable)
    }

    fun updateLabels() {
        binding.processingDate.line2Text = FormatUtils.formatLocalDate(viewModel.date)
        // Throws if frequency is null.
        binding.frequency.line2Text = viewModel.frequency!!.description
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancelled picker, leaves the view model and
        // labels as they were.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            // Frequency
            viewModel.frequency = data!!.getSerializableExtra("RESULT_FREQUENCY") as TransferFrequency
            updateLabels()
        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            // Reads the date under the picker's own dateArgKey. The frequency branch above uses
            // the literal "RESULT_FREQUENCY" key instead.
            viewModel.date = data!!.getSerializableExtra(TransferDatePickerActivity.dateArgKey) as LocalDate
            updateLabels()
        }
    }
}
