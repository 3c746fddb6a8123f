/*
 * Runs the final review step of a remote check deposit. It shows the amount, target suffix,
 * optional description and both check images, then submits the processed check once the user
 * confirms. Deposit data comes from DepositProcessTracker and from the inquiry response in
 * DepositInfoStore, so both must be filled before this screen opens. Each onResume creates a fresh
 * CompositeDisposable that onPause disposes; the disclosure list loads first, and only after it
 * succeeds or fails does the screen reattach to a submission the tracker already holds. The
 * outcome reaches the caller as a fragment result under the key RemoteDepositVerification.
 */
package com.tortanix.android.ui.rdc.deposit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.dorlafen.ftmobile.binding.FragmentRemoteDepositVerificationBinding
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.networking.stores.deposit.DepositInfoStore
import com.dorlafen.ftmobile.networking.stores.deposit.DepositSubmission
import com.dorlafen.ftmobile.networking.stores.deposit.model.request.RemoteDepositSubmitProcessedCheckRequest
import com.dorlafen.ftmobile.networking.stores.deposit.model.response.RemoteDepositSuffixInfo
import com.dorlafen.ftmobile.networking.stores.disclosures.DisclosureID
import com.dorlafen.ftmobile.networking.stores.disclosures.DisclosureStore
import com.dorlafen.ftmobile.networking.stores.history.AccountHistoryStore
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryStore
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.DisclosureNavDirections
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.ui.rdc.model.DepositProcessTracker
import com.tortanix.android.utils.FormatUtils
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.AlertAction
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.showAlert
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class RemoteDepositVerificationFragment : MFragment<FragmentRemoteDepositVerificationBinding>() {
    private val depositProcessTracker by inject<DepositProcessTracker>()
    private val disclosureStore by inject<DisclosureStore>()
    private val accountHistoryStore by inject<AccountHistoryStore>()
    private val accountSummaryStore by inject<AccountSummaryStore>()
    private val depositInfoStore by inject<DepositInfoStore>()

    /**
     * Numeric form of the chosen account suffix, filled in setupViews. The submit request and the
     * history clear both turn it back into text, so a suffix string such as "05" goes out as "5".
     */
    private var suffix = 0
    /**
     * Read once when the fragment is constructed, so the tracker's amount must already be set;
     * otherwise the !! throws before the fragment exists.
     */
    private val depositAmount = depositProcessTracker.depositInfo.amount!!.toDouble()

    private val depositDescription = depositProcessTracker.depositInfo.description
    private var suffixInfos: List<RemoteDepositSuffixInfo>? = null
    /**
     * Created in onResume and disposed in onPause, so submission subscriptions can only be added
     * between those two calls.
     */
    private lateinit var disposable: CompositeDisposable

    override fun createBinding(inflater: LayoutInflater): FragmentRemoteDepositVerificationBinding {
        return FragmentRemoteDepositVerificationBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the result at 0 so the caller finds a value under this key even when no
        // submission finishes. Success later sets -1 and failure sets 5000.
        setFragmentResult("RemoteDepositVerification", bundleOf("result" to 0))
    }

    /**
     * Sets the action bar title before MFragment builds the view. The cast throws if the host
     * activity is not an AppCompatActivity.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.setTitle(
            translate("mobile.rdc.verification.title"))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The audit image appears only when the app configuration turns it on.
        binding.ncuaImage.visibility = if (Configuration.app.showAuditImages) View.VISIBLE else View.GONE
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        disposable = CompositeDisposable()

        // The first callback turns the loading overlay on; resumeSubmissionIfProcessed later
        // decides whether it stays on.
        disclosureStore.disclosureList.data
            .trySubscribe(
                {
                    binding.networkOverlay.loading = true
                },
                {
                    // Shows the disclaimer button when any ID in the list equals the
                    // REMOTE_DEPOSIT name; otherwise the button keeps its layout visibility.
                    it.forEach {
                        if (it == DisclosureID.REMOTE_DEPOSIT.name) {
                            binding.rdcVerificationDisclaimerButton.visibility = View.VISIBLE
                            return@forEach
                        }
                    }
                    resumeSubmissionIfProcessed()
                },
                {
                    // The error path continues exactly like success, so a failed disclosure load
                    // leaves the disclaimer button in its layout state but never blocks a pending
                    // submission.
                    resumeSubmissionIfProcessed()
                }
            ).addTo(disposable)
    }

    override fun onPause() {
        super.onPause()
        // Drops the disclosure and submission subscriptions so no callback touches the binding
        // while paused. The next onResume subscribes again.
        disposable.dispose()
    }

    private fun submitDeposit() {
        // Needs both the preprocessing response and the amount on the tracker; either !! throws if
        // missing. The local suffix shadows the field with its text form.
        val uuid = depositProcessTracker.preProcessResponse!!.uuid
        val amount = depositProcessTracker.depositInfo.amount!!
        val suffix = suffix.toString()
        val description = depositProcessTracker.depositInfo.description
        val request = RemoteDepositSubmitProcessedCheckRequest(uuid, amount, suffix, description)
        subscribeToSubmission(depositProcessTracker.submitProcessedDeposit(request))
    }

    private fun loadCheckImages() {
        // Both images come from the preprocessing response, so that response must exist before the
        // view is set up.
        binding.rdcVerificationCheckFront
            .setImageBitmap(FormatUtils.decodeSampledBitmap(depositProcessTracker.preProcessResponse!!.frontImage, 2))
        binding.rdcVerificationCheckBack
            .setImageBitmap(FormatUtils.decodeSampledBitmap(depositProcessTracker.preProcessResponse!!.backImage, 2))
    }

    private fun setupViews() {
        val suffixIndex = depositProcessTracker.depositInfo.suffixIndex
        // A null, empty or whitespace-only description hides the row. For example, "  " trims to
        // "" and the row is set to GONE.
        if (depositDescription != null) {
            if (!depositDescription.trim().isBlank()) {
                binding.rdcVerificationDescription.line2Text = depositDescription
            } else {
                binding.rdcVerificationDescription.visibility = View.GONE
            }
        } else {
            binding.rdcVerificationDescription.visibility = View.GONE
        }
        val response = depositInfoStore.inquiryResponse!!
        suffixInfos = response.depositAccounts
        // suffixIndex must fall inside depositAccounts or the lookup throws. With two accounts,
        // index 1 picks the second one, and its suffix must parse as an integer.
        val suffixNumber = suffixInfos!![suffixIndex]
        suffix = suffixInfos!![suffixIndex].suffix.toInt()
        binding.rdcVerificationSuffix.line2Text = suffixNumber.toString()
        binding.rdcVerificationAmount.line2Text = FormatUtils.formatCurrency(depositAmount)
        loadCheckImages()

        binding.rdcVerificationDepositButton.setOnClickListener { showConfirmDialog() }
        binding.rdcVerificationDisclaimerButton.setOnClickListener { showDisclaimerDialog() }
    }

    private fun showResultDialog(title: String, message: String) {
        showAlert(
            title = title, message = message, false,
            positiveButton = AlertAction("OK") { _, _ ->
                findNavController().popBackStack()
            }
        )
    }

    private fun subscribeToSubmission(submission: DepositSubmission.ProcessedDepositSubmission) {
        submission.obs.trySubscribe(
            { binding.networkOverlay.loading = true },
            {
                binding.networkOverlay.loading = false
                val title = AppI18n.translate("mobile.rdc.verification.approved-title")
                // The held wording is chosen when amountHeld is at least one cent. For example,
                // "25.00" mentions the hold, while "0.00" gives the shorter message.
                val message = if (it.amountHeld.toDouble() >= 0.01)
                    "Your check for ${FormatUtils.parseAndFormatCurrency(it.amountEntered)} has been submitted for deposit. ${FormatUtils.parseAndFormatCurrency(it.amountHeld)} has been held while your check clears. Please return to your account summary to see your new balances."
                else
                    "Your check for ${FormatUtils.parseAndFormatCurrency(it.amountEntered)} has been submitted for deposit! Please return to your account summary to see your new balances."

                // Clear out stale stores for the main list and updated first page of history
                accountSummaryStore.clear()
                accountHistoryStore.clearFirstMonthOfHistory(suffix.toString())
                depositInfoStore.clear()

                // Set only after the account summary, history and deposit stores are cleared, so a
                // caller reacting to -1 sees emptied stores.
                setFragmentResult("RemoteDepositVerification", bundleOf("result" to -1))
                showResultDialog(title, message)
            },
            {
                binding.networkOverlay.loading = false

                // DepositErrorMessages turns the error into the text shown under the "Error"
                // title.
                val message = DepositErrorMessages.describeError(it)
                setFragmentResult("RemoteDepositVerification", bundleOf("result" to 5000))
                showResultDialog("Error", message)
            }
        ).addTo(disposable)
    }

    private fun resumeSubmissionIfProcessed() {
        // Reattaches to a processed submission still held by the tracker, for example when the
        // screen returns after onPause disposed the earlier subscription. Otherwise it just clears
        // the loading overlay that onResume turned on.
        if (depositProcessTracker.depositSubmission is DepositSubmission.ProcessedDepositSubmission) {
            subscribeToSubmission(depositProcessTracker.depositSubmission as DepositSubmission.ProcessedDepositSubmission)
        } else {
            binding.networkOverlay.loading = false
        }
    }

    private fun showConfirmDialog() {
        // The confirmation text reuses the amount and suffix strings already placed in the rows by
        // setupViews.
        showAlert(
            "Deposit Check",
            "Deposit ${binding.rdcVerificationAmount.line2Text} to suffix ${binding.rdcVerificationSuffix.line2Text}? By tapping deposit you signify that you agree to the deposit disclaimer.",
            false,
            positiveButton = AlertAction("Deposit", { _, _ ->
                depositProcessTracker.resetDepositSubmission()
                // The tracker's submission is reset first, then a new request is built from the
                // current tracker data and subscribed to.
                submitDeposit()
            }),
            negativeButton = AlertAction("Cancel")
        )
    }

    private fun showDisclaimerDialog() {
        // Opens the REMOTE_DEPOSIT disclosure with only an "Okay" button and no agreement
        // required, so viewing it does not gate the deposit.
        navigate(
            DisclosureNavDirections.actionGlobalDisclosurePage(
                DisclosureID.REMOTE_DEPOSIT.name, null, translate("mobile.rdc.verification.title"),
                agreeText = "Okay", cancelText = "", failSilently = false, agreeOnly = true, agreementRequired = false
            )
        )
    }
}
