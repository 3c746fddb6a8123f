/*
 * Shows the transfers menu: each resume loads the transfer inquiry together with the account
 * summary, reveals the menu, then shows the external and scheduled buttons that the inquiry and
 * feature configuration allow. The buttons start a transfer, open scheduled or external transfer
 * screens, or manage external accounts; the two external paths first ask the MFA API whether a
 * prompt is needed. MFA prompt and start-transfer results come back through fragment result
 * listeners keyed "MFAPrompt" and "StartTransfer", which reuse the same open methods.
 * inquiryResponse is the state shared by the loading path and the click handlers, so starting a
 * transfer does nothing until a load has succeeded.
 */
package com.tortanix.android.ui.transfers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.setFragmentResultListener
import com.dorlafen.ftmobile.binding.TransfersMenuBinding
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryStore
import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import com.dorlafen.ftmobile.networking.stores.transfers.response.TransferInquiryResponse
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.dorlafen.ftmobile.networking.tryData.onEachTry
import com.dorlafen.ftmobile.networking.tryData.tryCombineLatestSuccess
import com.dorlafen.ftmobile.DisclosureNavDirections
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.ui.mfa.model.MFASettingKey
import com.tortanix.android.ui.transfers.external.ManageExternalTransfersActivity
import com.tortanix.android.ui.transfers.scheduled.ManageScheduledTransfersActivity
import com.tortanix.android.ui.transfers.success.TransferResult
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.popToDefaultFragment
import com.tortanix.android.utils.ui.showToast
import com.tortanix.android.utils.ui.viewScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class TransfersMenuFragment : MFragment<TransfersMenuBinding>() {

    private val mfaApi: MultiFactorAuthenticationAPI by inject()
    private val accountSummaryStore: AccountSummaryStore by inject()
    /**
     * Supplies the inquiry data flow and the in-progress transfer that onStartTransferClick fills
     * in and the result listener resets.
     */
    val transfersStore: TransfersStore by inject()

    /**
     * Null until a load succeeds; onStartTransferClick returns early while it is null.
     */
    private var inquiryResponse: TransferInquiryResponse? = null
    /**
     * Held so prepareTransfers can cancel the previous collection before starting another; without
     * this each resume would add one more collector updating the same views.
     */
    private var transfersJob: Job? = null
    fun setInquiryResponse(value: TransferInquiryResponse?) {
        inquiryResponse = value
    }

    // Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only RESULT_OK continues, and the request code sent by checkExternalMfa picks the
        // destination.
        setFragmentResultListener("MFAPrompt") { _, bundle ->
            if (bundle.getInt("result") != Activity.RESULT_OK) return@setFragmentResultListener

            // Bundle.getInt gives 0 for a missing key, which matches neither 9001 nor 9002, so
            // nothing opens.
            when (bundle.getInt("requestCode")) {
                MFA_EXTERNAL_ACCOUNTS -> openExternalAccounts()
                MFA_EXTERNAL_TRANSFERS -> openExternalTransfers()
            }
        }

        // On success the in-progress transfer is cleared first, then the TransferResult decides
        // where to go next.
        setFragmentResultListener("StartTransfer") { _, bundle ->
            if (bundle.getInt("result") != Activity.RESULT_OK) return@setFragmentResultListener

            transfersStore.resetTransferInProgress()

            // A missing Intent or extra yields null and lands in the else branch, leaving the user
            // on this menu.
            when (bundle.getParcelable<Intent>("data")?.getSerializableExtra(TransferResult.extraKey.key())) {
                TransferResult.ScheduledTransfers -> openScheduledTransfers()
                TransferResult.ExternalTransfers -> openExternalTransfers()
                TransferResult.AccountSummary -> popToDefaultFragment()
                else -> Unit
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = "transfers.title".translate()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Loading on every resume refreshes the menu after returning from the external or scheduled
     * transfer activities.
     */
    override fun onResume() {
        super.onResume()
        prepareTransfers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Everything starts hidden; updateTransferOptions only ever sets VISIBLE, so these lines
        // are the only place the buttons are hidden.
        binding.transfersMenuMain.visibility = View.GONE
        binding.externalTransfersButton.visibility = View.GONE
        binding.externalAccountsButton.visibility = View.GONE
        binding.scheduledTransfersButton.visibility = View.GONE
        setupListeners()
    }

    // Functions

    private fun prepareTransfers() {
        transfersJob?.cancel()
        // Success delivers the inquiry and summary paired by TransferSummaryZipper; only the
        // inquiry is kept, and the summary is read later from accountSummaryStore when a transfer
        // starts.
        transfersJob = tryCombineLatestSuccess(
            transfersStore.inquiry.getDataFlow(),
            accountSummaryStore.fetchSummary.getDataFlow(),
            TransferSummaryZipper
        ).onEachTry(
            onLoading = { binding.networkOverlayView.setLoading(loading = true) },
            onSuccess = { (response, _) ->
                setInquiryResponse(response)

                binding.transfersMenuMain.visibility = View.VISIBLE
                binding.networkOverlayView.setLoading(loading = false)
                this.updateTransferOptions()
            },
            onFailure = {
                binding.networkOverlayView.setErrorMessageText("Error Loading Transfers")
                binding.networkOverlayView.setError(true)
            }
        ).launchIn(viewScope)
    }

    private fun updateTransferOptions() {
        // Both conditions are needed for the external buttons: an account allowing external
        // accounts but a configuration with external transfers off keeps both hidden.
        val hasExternalAccounts = inquiryResponse!!.externalAccountsAllowedOnAccount
        val transfersAuthorized =
            Configuration.tortanixConfig.features.transfers.externalTransfers

        if (hasExternalAccounts && transfersAuthorized) {
            binding.externalTransfersButton.visibility = View.VISIBLE
            binding.externalAccountsButton.visibility = View.VISIBLE
        }

        // Scheduled transfers depend only on the configuration flag, not on the inquiry.
        if (Configuration.tortanixConfig.features.transfers.scheduledTransfers) {
            binding.scheduledTransfersButton.visibility = View.VISIBLE
        }
    }

    /**
     * binding.let returns its last expression, so the trailing Unit makes this function return
     * Unit.
     */
    private fun setupListeners() = binding.let {
        it.makeTransferButton.setOnClickListener { onStartTransferClick() }
        it.scheduledTransfersButton.setOnClickListener { openScheduledTransfers() }
        it.externalTransfersButton.setOnClickListener { onExternalTransfersClick() }
        it.externalAccountsButton.setOnClickListener { onExternalAccountsClick() }
        // Retry clears the inquiry and runs the load again.
        it.networkOverlayView.setOnRetryListener { reloadTransfers() }
        Unit
    }

    private fun onStartTransferClick() {
        val inquiryResponse = inquiryResponse ?: return

        // Resetting before filling keeps values from an earlier transfer out of the new one.
        transfersStore.resetTransferInProgress()
        transfersStore.transferInProgress.inquiry = inquiryResponse
        transfersStore.transferInProgress.summary = accountSummaryStore.summary
        navigate(TransfersNavigation.toStartTransfer)
    }

    private fun openExternalAccounts() =
        navigate(TransfersNavigation.toManageExternalAccounts)

    /**
     * The overlay shows loading while the API is asked; if a prompt is needed it navigates to the
     * MFA prompt with the request code, and the result returns through the "MFAPrompt" listener;
     * otherwise the matching screen opens at once.
     */
    private fun checkExternalMfa(requestCode: Int) {
        viewScope.launch {
            binding.networkOverlayView.setLoading(loading = true)
            mfaApi.shouldPrompt(MFASettingKey.EXTERNAL_TRANSFERS.name).also { data ->
                if (data is TryData.Success) {
                    binding.networkOverlayView.setLoading(loading = false)

                    // alreadyChecked = true is passed because shouldPrompt was just asked here.
                    if (data.success.shouldPrompt) {
                        navigate(
                            DisclosureNavDirections.actionGlobalMfaPrompt(
                                MFASettingKey.EXTERNAL_TRANSFERS,
                                alreadyChecked = true,
                                requestCode = requestCode
                            )
                        )
                    } else {
                        // Codes other than the two constants open nothing.
                        when (requestCode) {
                            MFA_EXTERNAL_TRANSFERS -> openExternalTransfers()
                            MFA_EXTERNAL_ACCOUNTS -> openExternalAccounts()
                            else -> Unit
                        }
                    }
                } else {
                    // On failure the overlay is cleared and the failure message is shown as a long
                    // toast, leaving the menu as it was.
                    binding.networkOverlayView.setLoading(loading = false)
                    showToast(data.failure.message, length = Toast.LENGTH_LONG)
                }
            }
        }
    }

    private fun onExternalAccountsClick() {
        checkExternalMfa(MFA_EXTERNAL_ACCOUNTS)
    }

    private fun onExternalTransfersClick() {
        checkExternalMfa(MFA_EXTERNAL_TRANSFERS)
    }

    private fun openExternalTransfers() {
        val intent = ManageExternalTransfersActivity.createIntent(requireActivity())
        startActivity(intent)
    }

    private fun openScheduledTransfers() {
        val intent = ManageScheduledTransfersActivity.createIntent(requireActivity())
        startActivity(intent)
    }

    // Auxiliary

    fun reloadTransfers() {
        // Only the inquiry is cleared; the account summary keeps whatever data its store already
        // holds.
        transfersStore.inquiry.clearAndGetData()
        prepareTransfers()
    }

    override fun createBinding(inflater: LayoutInflater): TransfersMenuBinding =
        TransfersMenuBinding.inflate(inflater)

    companion object {
        // Distinguish which button started the MFA check, so the prompt's result can route back to
        // the right screen.
        private const val MFA_EXTERNAL_TRANSFERS = 9001
        private const val MFA_EXTERNAL_ACCOUNTS = 9002
    }
}
