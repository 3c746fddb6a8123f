/*
 * Shows one scheduled transfer that arrives through the launching intent and lets the user edit or
 * cancel it. onCreate reads the transfer, seeds the form view model on a fresh start and builds
 * the view. onStart wires the buttons and the retry action, and onResume loads the transfer
 * inquiry. Its success stores the response in inquiry and then renders the details, which read
 * inquiry to find account suffix descriptions. Cancelling calls the delete API, and a successful
 * edit result closes this screen. Every subscription is added to one CompositeDisposable, which is
 * cleared in onDestroy.
 */
package com.tortanix.android.ui.transfers.scheduled

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.ScheduledTransferDetailBinding
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.transfers.TransferAPI
import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import com.dorlafen.ftmobile.networking.stores.transfers.response.ScheduledTransfer
import com.dorlafen.ftmobile.networking.stores.transfers.response.TransferInquiryResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.utils.FormatUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class ScheduledTransferDetailActivity : BaseActivity() {
    private val transferApi by inject<TransferAPI>()
    private lateinit var binding: ScheduledTransferDetailBinding
    private lateinit var viewModel: FormStateViewModel
    private lateinit var transfer: ScheduledTransfer
    private val transferStore by inject<TransfersStore>()
    private lateinit var disposable: CompositeDisposable
    private lateinit var inquiry: TransferInquiryResponse
    private var inquiryDisposable: Disposable? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra must be present; `!!` throws otherwise, so callers should build the intent
        // with createIntent, which stores the transfer under the same key.
        transfer = intent.getParcelableExtra<ScheduledTransfer>(TRANSFER)!!
        viewModel = ViewModelProviders.of(this).get(FormStateViewModel::class.java)
        // Seeds the date and frequency only on a first creation, so a recreated activity keeps
        // whatever selections the view model already holds.
        if (savedInstanceState == null) {
            populateViewModel()
        }
        title = "Transfer Details"
        binding = ScheduledTransferDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setHomeUpEnabled(true)
        // Must exist before onResume runs, because loadInquiry adds its subscription to it.
        disposable = CompositeDisposable()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.clear()
    }

    override fun onStart() {
        super.onStart()
        // Listeners are set on every start; each call replaces the previous listener rather than
        // adding one.
        binding.scheduledTransferEditButton.setOnClickListener {
            startEditActivity()
        }

        binding.scheduledTransferDeleteButton.setOnClickListener {
            showCancelDialog()
        }

        binding.networkOverlay.setOnRetryListener {
            // Retry clears the error state and loads the inquiry again.
            binding.networkOverlay.isError = false
            transferStore.inquiry.clearData()
            loadInquiry()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the edit screen that did not report
        // success.
        loadInquiry()
    }

    private fun loadInquiry() {
        // CompositeDisposable.remove also disposes the old subscription, so repeated resumes or
        // retries never leave two inquiry subscriptions running.
        inquiryDisposable?.let { disposable.remove(it) }
        inquiryDisposable = transferStore.inquiry.getData().observeOn(AndroidSchedulers.mainThread()).trySubscribe(
            onLoading = {
                binding.networkOverlay.isLoading = true
            },
            onSuccess = {
                binding.networkOverlay.isLoading = false
                inquiry = it
                showTransferDetails()
            },
            onFailure = {
                binding.networkOverlay.isError = true
                binding.networkOverlay.setErrorMessageText("Error Loading Transfers")
            }
        ).addTo(disposable)
    }

    /**
     * All displayed values come from the intent's transfer; only the suffix descriptions need
     * inquiry, which must already be set, as loadInquiry's success path guarantees. Edit and
     * delete buttons are hidden for non-maintainable transfers and nothing here shows them again.
     */
    fun showTransferDetails() {
        binding.scheduledTransferFrom.line2Text = getAccountCard(transfer.fromAccount, transfer.fromSuffix)
        binding.scheduledTransferTo.line2Text = getAccountCard(transfer.toAccount, transfer.toSuffix)
        binding.scheduledTransferAmount.line2Text = FormatUtils.formatBigDecimal(transfer.amount)
        binding.scheduledTransferFrequency.line2Text = transfer.frequency.description
        binding.scheduledTransferNextPostDate.line2Text = FormatUtils.formatLocalDate(transfer.nextPostDateISO)
        binding.scheduledTransferMaintainable.line2Text = if(transfer.isMaintainable) "Yes" else "No"
        if (!transfer.isMaintainable) {
            binding.scheduledTransferEditButton.visibility = View.GONE
            binding.scheduledTransferDeleteButton.visibility = View.GONE
        }
    }

    /**
     * Builds masked account, " - ", suffix, a space, then the description, so for suffix "S1" with
     * no description found the text ends in "- S1 " with a trailing space.
     */
    private fun getAccountCard(account: String, suffix: String): String = StringBuilder().append(
        FormatUtils.maskAccountNumber(
            account
        )
    )
        .append(" - ").append(suffix).append(' ')
        .append(findSuffixDescription(account, suffix)).toString()

    // Looks in the "from" accounts first and falls back to the "to" accounts when no description is found.
    private fun findSuffixDescription(account: String, suffix: String): String {
        // An entry found in the from list with an empty description is treated like no entry and
        // falls through to the to list; if neither list matches, the result is an empty string.
        return (inquiry.localTransferFromAccounts.find { it.account == account && it.suffix == suffix }
            ?.suffixDescription ?: "").takeIf {
            it.isNotEmpty()
        } ?: inquiry.localTransferToAccounts.find { it.account == account && it.suffix == suffix }?.suffixDescription
        ?: ""
    }

    /**
     * Confirming runs deleteTransfer.
     */
    private fun showCancelDialog() = showSingleListenerDialog(
        "Please Confirm",
        "Are you sure you want to cancel this transfer?",
        "Yes",
        "No",
        DialogInterface.OnClickListener { _, _ -> deleteTransfer() },
        true
    )

    private fun deleteTransfer() {
        // On success, clears the store's scheduled transfer data, returns RESULT_OK to the caller
        // and closes; on failure, shows the throwable's message in the overlay.
        APICall { transferApi.deleteScheduledTransfer(transfer.id) }.execute().trySubscribe(onLoading = {
            binding.networkOverlay.isLoading = true
        }, onSuccess = {
            transferStore.scheduledTransferInquiry.clearData()
            binding.networkOverlay.isLoading = false
            setResult(Activity.RESULT_OK)
            finish()
        }, onFailure = {
            binding.networkOverlay.setErrorMessageText(it.message)
            binding.networkOverlay.isError = true
        }).addTo(disposable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a successful edit this screen closes too, since the transfer it holds is the copy
        // read from the intent and is not reloaded.
        if (requestCode == OVERLOAD_EDIT && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    private fun startEditActivity() {
        startActivityForResult(
            ScheduledTransferEditActivity.createIntent(
                this,
                transfer
            ), OVERLOAD_EDIT
        )

    }

    private fun populateViewModel() {
        viewModel.onDateSelected(transfer.nextPostDateISO)
        viewModel.onFrequencySelected(transfer.frequency)
    }

    companion object {
        /**
         * Request code that ties the edit screen's result back to onActivityResult.
         */
        const val OVERLOAD_EDIT: Int = 6
        private const val TRANSFER = "SCHEDULED_TRANSFER"

        /**
         * Pairs with onCreate, which reads the transfer back under the TRANSFER key.
         */
        fun createIntent(context: Context, transfer: ScheduledTransfer): Intent {
            val intent = Intent(context, ScheduledTransferDetailActivity::class.java)
            intent.putExtra(TRANSFER, transfer)
            return intent
        }
    }
}
