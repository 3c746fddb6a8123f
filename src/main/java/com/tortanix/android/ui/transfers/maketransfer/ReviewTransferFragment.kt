/*
 * Shows a read-only summary of the transfer held in TransfersStore, submits it, and reports the
 * outcome to the screen that opened it. onViewCreated fills the from, to, amount, schedule,
 * description and ACH rows from transferInProgress. The submit button goes to an MFA prompt for
 * external transfers and submits directly otherwise; an MFA result of RESULT_OK calls
 * submitTransferInProgress. observeSubmission subscribes to whatever submission the store holds.
 * On success it starts a result activity, and an OK from that activity is forwarded under the
 * "ReviewTransfer" key before the fragment pops itself. On failure it clears the store's
 * submission and shows an alert.
 */
package com.tortanix.android.ui.transfers.maketransfer

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorlafen.ftmobile.binding.ReviewTransferBinding
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.networking.stores.disclosures.DisclosureID
import com.dorlafen.ftmobile.networking.stores.transfers.TransferAccount
import com.dorlafen.ftmobile.networking.stores.transfers.TransferAmount
import com.dorlafen.ftmobile.networking.stores.transfers.TransferInProgress
import com.dorlafen.ftmobile.networking.stores.transfers.TransferSubmission
import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.DisclosureNavDirections
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.ui.mfa.model.MFASettingKey
import com.tortanix.android.ui.transfers.success.CreditCardTransferSuccessActivity
import com.tortanix.android.ui.transfers.success.LocalTransferSuccessActivity
import com.tortanix.android.ui.transfers.success.ScheduledTransferSuccessActivity
import com.tortanix.android.utils.FormatUtils
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.AlertAction
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.showAlert
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDate
import java.math.RoundingMode

class ReviewTransferFragment : MFragment<ReviewTransferBinding>() {

    private val transfersStore: TransfersStore by inject()
    private val navArgs: ReviewTransferFragmentArgs by navArgs()

    /**
     * Read once, when the fragment instance is constructed. Because it uses the store in an
     * initializer, the lazy Koin injection is resolved at construction. submitOrConfirm reads
     * transfersStore.transferInProgress again rather than using this snapshot.
     */
    private val transferInProgress: TransferInProgress = transfersStore.transferInProgress

    /**
     * Snapshots taken from the same object; as private vals they can be smart-cast in the when
     * blocks in onViewCreated.
     */
    private val fromAccount = transferInProgress.from
    private val toAccount = transferInProgress.to
    private val amount = transferInProgress.amount

    override fun createBinding(inflater: LayoutInflater): ReviewTransferBinding {
        return ReviewTransferBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only RESULT_OK from the MFA prompt triggers submission; any other code is ignored and
        // leaves the user on this review screen.
        setFragmentResultListener("MFAPrompt") { _, bundle ->
            val result = bundle.getInt("result")
            when (result) {
                Activity.RESULT_OK -> submitTransferInProgress() // Handle SUCCESS
            }
        }

        // Posted on every create so the caller gets a cancellation by default. A successful result
        // is posted later under the same key from onActivityResult.
        setFragmentResult("ReviewTransfer", bundleOf("result" to Activity.RESULT_CANCELED))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast throws if the host is not an AppCompatActivity; the title is set before the
        // view is inflated.
        val activity = activity as AppCompatActivity
        activity.supportActionBar?.title = "Transfer Review"
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Any request code is accepted here. Only RESULT_OK forwards the result with its Intent and
     * pops this screen; otherwise the fragment stays, and onResume shows the hidden content again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK) {
            setFragmentResult(
                "ReviewTransfer", bundleOf(
                    "result" to resultCode,
                    "data" to data
                )
            )

            findNavController().popBackStack()
        }
    }

    override fun onResume() {
        super.onResume()

        // Re-subscribes on every resume, for example after returning from the MFA prompt or a
        // success activity. A submission still held by the store then updates this screen again.
        observeSubmission()

        // Undoes the GONE set by a success callback, so the review is visible whenever the user
        // comes back without finishing.
        binding.reviewTransferContent.setVisibility(View.VISIBLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.submitTransfer.setOnClickListener {


            submitOrConfirm()
        }

        // `else` covers both a missing from account and the account kinds that have no from-row
        // layout; the row then keeps its layout defaults.
        when (fromAccount) {
            is TransferAccount.Local -> showLocalFromAccount(fromAccount)
            is TransferAccount.External -> showExternalFromAccount(fromAccount)
            else -> Unit
        }
        when (toAccount) {
            is TransferAccount.Local -> showLocalToAccount(toAccount)
            is TransferAccount.Other -> showOtherToAccount(toAccount)
            is TransferAccount.CreditCard -> showCreditCardToAccount(toAccount)
            is TransferAccount.External -> showExternalToAccount(toAccount)
            null -> Unit
        }

        binding.transferAmount.line1Text = amount.line1Description()
        when (amount) {
            is TransferAmount.Specified -> showSpecifiedAmount(amount)
            is TransferAmount.LoanPayment -> showLoanPayment(amount)
            is TransferAmount.LoanPrincipalOnly -> showPrincipalOnlyAmount(amount)
            is TransferAmount.LoanPaymentWithAdditionalPrincipal -> showLoanPaymentWithPrincipal(amount)
        }

        // The when and frequency rows appear only for scheduled transfers; showScheduleDetails
        // relies on the date and frequency being set.
        if (transferInProgress.isScheduled()) {
            showScheduleDetails()
        } else {
            binding.transferWhen.visibility = View.GONE
            binding.transferFrequency.visibility = View.GONE
        }
        // Trimming first treats a whitespace-only description as empty. The `!!` below is reached
        // only when the value is non-null.
        if (transferInProgress.fromDescription?.trim().isNullOrEmpty()) {
            binding.fromDescription.visibility = View.GONE
        } else {
            // In mirrored mode the single description row is relabelled, and the separate "to"
            // description row is hidden below.
            if (navArgs.isMirrored) binding.fromDescription.line1Text = "Description"
            binding.fromDescription.line2Text = transferInProgress.fromDescription!!
        }

        // "to" description
        if (navArgs.isMirrored || transferInProgress.toDescription?.trim().isNullOrEmpty()) {
            binding.toDescription.visibility = View.GONE
        } else {
            binding.toDescription.line2Text = transferInProgress.toDescription!!
        }
        // External transfers show a button that opens the ACH disclosure; every other transfer
        // hides the container.
        if (transferInProgress.isExternal()) {
            binding.achDisclosureContainer.visibility = View.VISIBLE
            binding.achDisclosureButton.setOnClickListener { showAchDisclaimer() }
        } else {
            binding.achDisclosureContainer.visibility = View.GONE
        }
    }

    private fun showExternalFromAccount(account: TransferAccount.External) {
        binding.fromAccount.text = "Transfer From"
        binding.fromSuffix.suffixDescription = account.external.description
        binding.fromSuffix.suffixNumber = "EX"
        // Color.parseColor throws IllegalArgumentException if the store returns a string it cannot
        // parse; the same holds for every suffix colour below.
        binding.fromSuffix.suffixColor = Color.parseColor(transferInProgress.colorForTransferAccount(account))
    }
    private fun showLoanPaymentWithPrincipal(amount: TransferAmount.LoanPaymentWithAdditionalPrincipal) {
        val formattedLoanPayment = FormatUtils.formatBigDecimal(amount.paymentOption.amount)
        val formattedPrincipal = FormatUtils.formatBigDecimal(amount.principalAmount)
        // Both operands are added unrounded and then truncated, e.g. 125.50 + 10.005 = 135.505,
        // which becomes 135.50. The `!!` throws if principalAmount is null.
        val total = amount.principalAmount!! + amount.paymentOption.amount
        val formattedTotal = FormatUtils.formatBigDecimal(total.setScale(2, RoundingMode.DOWN))
        binding.transferAmount.line2Text = "Scheduled Amount: ${formattedLoanPayment}\nAdditional Principal: ${formattedPrincipal}"
        binding.transferAmount.line3Text = "Total: ${formattedTotal}"
    }
    private fun showPrincipalOnlyAmount(amount: TransferAmount.LoanPrincipalOnly) {
        // This local shadows the parameter, so after this line `amount` is the formatted text.
        val amount = FormatUtils.formatBigDecimal(amount.principalAmount)
        binding.transferAmount.line2Text = "Principal Only Payment: ${amount}"
    }
    private fun showCreditCardToAccount(account: TransferAccount.CreditCard) {
        binding.toAccount.text = "Transfer To"
        binding.toSuffix.suffixNumber = "CC"
        binding.toSuffix.suffixDescription = "Credit Card ending ${account.digits}"
        binding.toSuffix.suffixColor = Color.parseColor(transferInProgress.colorForTransferAccount(account))
    }

    private fun showLoanPayment(amount: TransferAmount.LoanPayment) {
        val formattedAmount = FormatUtils.formatBigDecimal(amount.paymentOption.amount)
        binding.transferAmount.line2Text = "Scheduled Amount: ${formattedAmount}"

    }
    private fun showExternalToAccount(account: TransferAccount.External) {
        binding.toAccount.text = "Transfer To"
        binding.toSuffix.suffixDescription = account.external.description
        binding.toSuffix.suffixNumber = "EX"
        binding.toSuffix.suffixColor = Color.parseColor(transferInProgress.colorForTransferAccount(account))

        // An external destination requires a non-null inquiry here, or this throws.
        val activity = transferInProgress.inquiry!!
        // The same-day banner appears only when the inquiry allows it and the transfer date equals
        // today's date in the device's default time zone.
        if (activity.allowSameDayACHO) {
            val today = LocalDate.now()
            if (transferInProgress.transferDate!!.isEqual(today)) {
                binding.transferDisclaimerContainer.visibility = View.VISIBLE
                binding.transferDisclaimerText.setText(translate("transfers.ach.same_day"))
            }
        }

    }

    private fun showOtherToAccount(account: TransferAccount.Other) {
        binding.toAccount.text = "Transfer To"
        binding.toSuffix.suffixNumber = "OT" // Other
        binding.toSuffix.suffixDescription = "${FormatUtils.maskAccountNumber(account.account)} - ${account.suffix}"
        binding.toSuffix.suffixColor = Color.parseColor(transferInProgress.colorForTransferAccount(account))

        // An empty or blank translation for this key hides the banner, so it can be switched off
        // through the text alone.
        val warning = translate("transfers.modal.confirm.message.warning.other")
        if (warning.isNotBlank()) {
            binding.transferDisclaimerContainer.visibility = View.VISIBLE
            binding.transferDisclaimerText.setText(warning)
        }
    }

    private fun showLocalToAccount(account: TransferAccount.Local) {
        // The masked account number goes in the header, while the suffix view carries the suffix
        // code and description.
        binding.toAccount.text = "Transfer To ${FormatUtils.maskAccountNumber(account.local.account)}"
        binding.toSuffix.suffixDescription = account.local.suffixDescription
        binding.toSuffix.suffixNumber = account.local.suffix
        binding.toSuffix.suffixColor = Color.parseColor(transferInProgress.colorForTransferAccount(account))
    }

    private fun showLocalFromAccount(account: TransferAccount.Local) {
        binding.fromAccount.text = "Transfer From ${FormatUtils.maskAccountNumber(account.local.account)}"
        binding.fromSuffix.suffixDescription = account.local.suffixDescription
        binding.fromSuffix.suffixNumber = account.local.suffix
        binding.fromSuffix.suffixColor = Color.parseColor(transferInProgress.colorForTransferAccount(account))
    }

    private fun showSpecifiedAmount(amount: TransferAmount.Specified) {
        // The value is shown through its own toString, not FormatUtils; a "$" is placed in front
        // of it.
        binding.transferAmount.line2Text = "$${amount.amount}"
    }

    private fun showScheduleDetails() {
        // Both `!!` assume a scheduled transfer always carries a date and a frequency.
        binding.transferWhen.line2Text = FormatUtils.formatLocalDate(transferInProgress.transferDate!!)
        binding.transferFrequency.line2Text = transferInProgress.transferFrequency!!.description
    }

    /**
     * External transfers must pass MFA first; the prompt's answer comes back through the listener
     * registered in onCreate.
     */
    private fun submitOrConfirm() {
        if (transfersStore.transferInProgress.isExternal()) {
            navigate(ReviewTransferFragmentDirections.toMfaPrompt(MFASettingKey.EXTERNAL_TRANSFERS))
        } else {
            submitTransferInProgress()
        }
    }

    /**
     * The store starts the submission, and observeSubmission attaches to it at once to show
     * loading and handle the result.
     */
    private fun submitTransferInProgress() {
        transfersStore.submitTransferInProgress()
        observeSubmission()
    }

    private fun showLoading() {
        binding.networkOverlay.setLoading(true)
    }

    /**
     * Shows the overlay while loading. On success it hides the overlay and the content, then opens
     * the local success screen with the response data. The result of that screen comes back
     * through onActivityResult.
     */
    private fun subscribeLocalSubmission(submission: TransferSubmission.LocalTransferSubmission) {
        submission.obs.trySubscribe(
            onLoading = { showLoading() },
            onSuccess = { data ->
                binding.networkOverlay.setLoading(false)
                binding.reviewTransferContent.setVisibility(View.GONE)
                val intent = LocalTransferSuccessActivity.createIntent(context = this@ReviewTransferFragment.requireContext(), success = data)
                startActivityForResult(intent, REQUEST_CODE)
            },
            onFailure = { throwable -> handleSubmitError(throwable) }
            )

    }
    /**
     * External submissions reuse the scheduled success screen and ignore the response data.
     */
    private fun subscribeExternalSubmission(submission: TransferSubmission.ExternalTransferSubmission) {
        submission.obs.trySubscribe(
            onLoading = { showLoading() },
            onSuccess = { _ ->
                binding.networkOverlay.setLoading(false)
                binding.reviewTransferContent.setVisibility(View.GONE)
                val intent = ScheduledTransferSuccessActivity.createIntent(this@ReviewTransferFragment.requireContext())
                startActivityForResult(intent, REQUEST_CODE)
            },
            onFailure = { throwable -> handleSubmitError(throwable) }
        )
    }

    /**
     * Same flow as the local case, but the credit-card response is passed to its own success
     * screen.
     */
    private fun subscribeCreditCardSubmission(submission: TransferSubmission.CreditCardTransferSubmission) {
        submission.obs.trySubscribe(
            onLoading = { showLoading() },
            onSuccess = { data ->
                binding.networkOverlay.setLoading(false)
                binding.reviewTransferContent.setVisibility(View.GONE)
                val intent = CreditCardTransferSuccessActivity.createIntent(context = this@ReviewTransferFragment.requireContext(), response = data)
                startActivityForResult(intent, REQUEST_CODE)
            },
            onFailure = { throwable -> handleSubmitError(throwable) }
        )

    }
    /**
     * Identical to the external case; only the submission type differs.
     */
    private fun subscribeScheduledSubmission(submission: TransferSubmission.ScheduledTransferSubmission) {
        submission.obs.trySubscribe(
            onLoading = { showLoading() },
            onSuccess = { _ ->
                binding.networkOverlay.setLoading(false)
                binding.reviewTransferContent.setVisibility(View.GONE)
                val intent = ScheduledTransferSuccessActivity.createIntent(this@ReviewTransferFragment.requireContext())
                startActivityForResult(intent, REQUEST_CODE)
            },
            onFailure = { throwable -> handleSubmitError(throwable) }
        )
    }

    /**
     * Does nothing when the store holds no submission, such as before the first submit or after a
     * failure has cleared it.
     */
    private fun observeSubmission() {
        transfersStore.transferSubmission?.let { submission ->
            when (submission) {
                is TransferSubmission.LocalTransferSubmission -> subscribeLocalSubmission(submission)
                is TransferSubmission.ExternalTransferSubmission -> subscribeExternalSubmission(submission)
                is TransferSubmission.ScheduledTransferSubmission -> subscribeScheduledSubmission(submission)
                is TransferSubmission.CreditCardTransferSubmission -> subscribeCreditCardSubmission(submission)
            }
        }
    }
    private fun showAchDisclaimer() {
        // Opens the ACH disclosure as acknowledge-only with an "OK" button; agreement is not
        // required, so dismissing it does not block submission.
        val action = DisclosureNavDirections.actionGlobalDisclosurePage(
            DisclosureID.ACH.name, null, "Disclosure", "OK", "",
            failSilently = false, agreeOnly = true, agreementRequired = false
        )
        navigate(action)
    }

    /**
     * Clearing the store's submission first stops the next onResume from attaching to the failed
     * one again. The alert shows the error's toString as its message.
     */
    private fun handleSubmitError(throwable: TortanixError) {
        transfersStore.transferSubmission = null
        binding.networkOverlay.setLoading(false)
        val error = throwable
        showAlert(title = "Error submitting transfer",
            message = error.toString(),
            false,
            AlertAction("OK"))
    }

    companion object {
        /**
         * Passed to startActivityForResult for every success screen; onActivityResult does not
         * check it.
         */
        private val REQUEST_CODE: Int = 9

        /**
         * Exposes the code so other classes can recognise results from these success screens.
         */
        fun getRequestCode(): Int {
            return REQUEST_CODE
        }
    }

}
