package com.tortanix.android.ui.rdc.deposit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionManager
import com.dorlafen.ftmobile.activities.picker.MRPickerActivity
import com.dorlafen.ftmobile.activities.picker.MRPickerData
import com.dorlafen.ftmobile.activities.picker.MRPickerSelection
import com.dorlafen.ftmobile.binding.RemoteDepositFormBinding as FragmentRemoteDepositFormBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.extensions.fadeIn
import com.dorlafen.ftmobile.extensions.fadeOut
import com.dorlafen.ftmobile.extensions.moneyDecimal
import com.dorlafen.ftmobile.extensions.moneyFormat
import com.dorlafen.ftmobile.networking.stores.deposit.DepositInfoStore
import com.dorlafen.ftmobile.networking.stores.deposit.model.response.RemoteDepositInquiryResponse
import com.dorlafen.ftmobile.networking.stores.deposit.model.response.RemoteDepositSuffixInfo
import com.tortanix.android.ui.rdc.model.DepositProcessTracker
import com.tortanix.android.utils.FormatUtils
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.AlertAction
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.showAlert
import com.tortanix.android.utils.ui.showToast
import org.koin.android.ext.android.inject

/**
 * This fragment allows the user to provide the required details of their deposit
 */

class RemoteDepositFormFragment : MFragment<FragmentRemoteDepositFormBinding>() {

    // region Properties
    private val processTrackerLazy: Lazy<DepositProcessTracker> = inject()

    private val depositInfoStoreLazy: Lazy<DepositInfoStore> = inject()

    private val depositProcessTracker: DepositProcessTracker get() = processTrackerLazy.value
    private val depositInfoStore: DepositInfoStore get() = depositInfoStoreLazy.value

    /**
     * Evaluated when the fragment object is constructed, so the injected store is resolved at that
     * point. It throws if the store holds no inquiry response yet.
     */
    private val inquiryResponse: RemoteDepositInquiryResponse = depositInfoStore.inquiryResponse!!
    /**
     * Captured once per fragment instance. Picker rows and suffixIndex both index into this list,
     * so their order must match it.
     */
    private var depositAccounts: List<RemoteDepositSuffixInfo>
            = inquiryResponse.depositAccounts
    // endregion

    // region Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Listen for the result from the verification screen
        setFragmentResultListener("RemoteDepositVerification") { _, bundle ->
            val result = bundle.getInt("result")
            // Only RESULT_OK or 5000 is forwarded and closes this screen. Any other result leaves
            // the form open.
            if (result == Activity.RESULT_OK || result == 5000) {
                // Pass the result back and leave this screen
                setFragmentResult("RemoteDepositForm", bundleOf("result" to result))
                // The result is set before popping. It replaces the RESULT_CANCELED default
                // registered below under the same key, because only the latest result per key is
                // delivered.
                findNavController().popBackStack()
            }
        }

        // Cancelled by default on this screen
        setFragmentResult("RemoteDepositForm", bundleOf("result" to Activity.RESULT_CANCELED))

        // Intercept the back press to show the front in normal position
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // If the input container is showing, return to the centered front of the check
            if (binding.inputContainer.visibility == View.VISIBLE) {
                // While the form is shown, Back only collapses it to the centered front image. A
                // second Back leaves the screen.
                showFrontCentered()
            } else {
                // Pop scene from stack
                findNavController().popBackStack()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater): FragmentRemoteDepositFormBinding {
        return FragmentRemoteDepositFormBinding.inflate(inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.title = translate("mobile.rdc.form.title")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copies the field values into depositProcessTracker so bindData can restore them later.
        // It also reformats the amount text as a side effect.
        saveInputs()
    }

    override fun onStart() {
        super.onStart()

        // Called when the suffix picker is tapped
        binding.suffixPicker.setOnClickListener {
            // Show the picker for the suffix
            showSuffixPicker()
        }

        // Called when the Retake button is tapped
        binding.retakeButton.setOnClickListener {
            // Just pop back to the previous screen
            findNavController().popBackStack()
        }

        // Called when the user taps the "Verify Image" button
        binding.verifyImageButton.setOnClickListener {
            // Move the front image aside and show the input fields
            showInputForm()
        }

        // Called when the form's Back button is tapped
        binding.formBackButton.setOnClickListener {
            // Center the front image and hide the input fields
            showFrontCentered()
        }

        // Called when the user has entered all details for the deposit transaction
        binding.formContinueButton.setOnClickListener {
            onSubmitClicked()
        }

        // Runs on every start, so fields are refilled from the tracker each time the screen
        // returns to the foreground.
        bindData()
    }
    // endregion

    // region Data Methods

    /**
     * Used to save inputs into the depositProcessTracker so they are available once the user
     * leaves this scene
     */
    private fun saveInputs() {
        // Save inputs
        depositProcessTracker.depositInfo.amount = try {
            // Text that cannot be parsed becomes a null amount, which onSubmitClicked then rejects
            // as invalid.
            binding.amountText.moneyDecimal()
        } catch (e: Exception) {
            null
        }

        // Always stored as a string, so an empty field saves "" rather than null.
        depositProcessTracker.depositInfo.description =
            binding.descriptionText.text.toString()

        // This ensures the amount text is formatted accurately once the data is saved
        binding.amountText.moneyFormat()
    }

    // endregion

    // region UI Logic and Methods

    /**
     * Once the user verifies the front check image, move it aside and display the input fields
     */
    private fun showInputForm() {
        // Must be called before the gravity change so the move is animated instead of jumping.
        TransitionManager.beginDelayedTransition(binding.checkFrontImage.parent as ViewGroup)

        // Move front image to 'alignment start'
        val layoutParams = binding.checkFrontImage.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.START
        // The params are reassigned so the view is laid out again. Mutating the existing params
        // alone is not guaranteed to trigger a relayout.
        binding.checkFrontImage.layoutParams = layoutParams

        // Animate the check mark and input container into view, and the back container out
        binding.verifyCheckMark.fadeIn()
        binding.backContainer.fadeOut()
        binding.inputContainer.fadeIn()
        binding.checkFrontImage.setBackgroundResource(R.color.fingerprint_success)
    }

    /**
     * Returns the UI to the initial configuration
     */
    private fun showFrontCentered() {
        TransitionManager.beginDelayedTransition(binding.checkFrontImage.parent as ViewGroup)

        // Move front image back to 'alignment center'
        val layoutParams = binding.checkFrontImage.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.CENTER
        binding.checkFrontImage.layoutParams = layoutParams

        // Animate the back container into view and the input container out of view
        binding.backContainer.fadeIn()
        binding.inputContainer.fadeOut()

        // Animate the check mark out of view
        binding.verifyCheckMark.fadeOut()
        binding.checkFrontImage.setBackgroundResource(R.color.background_gray)
    }

    /**
     * If the amounts don't match, show a dialog, otherwise move on to the verify submission
     * screen.
     */
    private fun verifyAmount() {
        // Reached only after onSubmitClicked confirmed the entered amount is non-null. A null
        // processed amount means the image could not be read.
        if (depositProcessTracker.preProcessResponse!!.amount == null) {
            showAmountDialog(
                "Our image processor was unable to read the amount on your check.  You may still " +
                        "deposit your check, but the entire amount will be held until a teller has reviewed your deposit"
            )
        } else if (depositProcessTracker.preProcessResponse!!.amount!!
                .compareTo(depositProcessTracker.depositInfo.amount) != 0
        ) {
            showAmountDialog(
                "The amount that you entered did not match the amount determined by our image " +
                        "processing system.  You may still deposit your check, but the entire amount " +
                        "will be held until a teller has reviewed your deposit"
            )
        } else if (exceedsRemainingLimit()) {
            // The checks run in order and only the first match shows a dialog. Every dialog still
            // offers Continue, so none of them blocks submission.
            showAmountDialog(
                translate("mobile.rdc.limit.exceeds.remaining")
            )
        } else {
            // Everything checks out, we can continue
            submitDeposit()
        }
    }

    /**
     * Checks if the amount entered by the user exceeds the remaining limit they have available.
     *
     * This limit is reported in the inquiry service response value 'maxAmount'.
     */
    private fun exceedsRemainingLimit(): Boolean {
        val amount = depositProcessTracker.depositInfo.amount

        // A null amount counts as within the limit. Example: entered 500 with maxAmount() 400
        // returns true.
        return amount?.let { it > inquiryResponse.maxAmount() } ?: false
    }

    /**
     * Called when the user taps the "Submit" button
     */
    private fun onSubmitClicked() {
        // Save the current inputs
        saveInputs()

        // Validate that the account and amount have been entered
        when {
            // -1 means no suffix has been picked yet.
            depositProcessTracker.depositInfo.suffixIndex == -1 ->

                showToast("Please select a suffix to deposit into", 1)

            // Rejects null, negative and sub-cent values. For example, 0.004 converts to a double
            // below 0.01 and is refused.
            depositProcessTracker.depositInfo.amount == null
                    || (depositProcessTracker.depositInfo.amount?.toDouble() ?: 0.0) < 0.01 ->

                showToast("Please enter a valid amount greater than zero", 1)

            // The per-check maximum applies only when the inquiry response provides
            // maxCheckAmount. It is checked before the processed amount is compared.
            depositProcessTracker.depositInfo.amount != null
                    && inquiryResponse.accountMaximums.maxCheckAmount != null
                    && depositProcessTracker.depositInfo.amount!!
                        .compareTo(inquiryResponse.accountMaximums.maxCheckAmount) > 0 ->

                showToast(
                    "Mobile deposits cannot exceed the ${
                        FormatUtils.formatBigDecimal(
                            inquiryResponse.accountMaximums.maxCheckAmount
                        )
                    } deposit limit.", 1
                )

            else ->
                // Compare the entered amount with the processed check
                verifyAmount()
        }
    }

    /**
     * Move to the verification screen so the user can review their deposit before sending it off
     */
    private fun submitDeposit() {
        // Clear out any existing values in the process tracker in case it was used before, so there
        // are no unintended states left over
        depositProcessTracker.resetDepositSubmission()

        // Show the deposit summary
        navigate(DepositVerificationDirections.getVerificationAction())
    }

    /**
     * Called to refresh the display of the suffix picker
     */
    private fun refreshSuffixLabel() {
        // With no accounts, the label is left unchanged.
        if (depositAccounts.isNotEmpty()) {
            if (depositProcessTracker.depositInfo.suffixIndex == -1) {
                binding.suffixPicker.setLine2Text("Select a suffix")
            } else {
                // Assumes suffixIndex is a valid position in depositAccounts. The picker builds
                // its rows from that same list, in the same order.
                binding.suffixPicker.setLine2Text(
                    depositAccounts[depositProcessTracker.depositInfo.suffixIndex].toString()
                )
            }
        }
    }

    /**
     * Used to bind persisted data to local views
     */
    private fun bindData() {
        // Binds data to the UI from the appropriate locations
        binding.checkFrontImage.setImageBitmap(
            FormatUtils.decodeSampledBitmap(
                imageBytes = depositProcessTracker.preProcessResponse!!.frontImage,
                inSampleSize = 2
            )
        )
        binding.checkBackImage.setImageBitmap(
            FormatUtils.decodeSampledBitmap(
                imageBytes = depositProcessTracker.preProcessResponse!!.backImage,
                inSampleSize = 2
            )
        )

        // Restores the raw value. moneyFormat at the end of bindData then reformats it for
        // display.
        depositProcessTracker.depositInfo.amount?.let {
            binding.amountText.setText(it.toString())
        }

        depositProcessTracker.depositInfo.description?.let {
            binding.descriptionText.setText(it)
        }

        refreshSuffixLabel()

        // Ensure the correct format is being displayed in the amount
        binding.amountText.moneyFormat()
    }
    // endregion

    // region Dialog Methods and Result Handlers

    /**
     * Displays a list of the suffixes that can be selected
     */
    private fun showSuffixPicker() {
        // Create the data object
        val data = MRPickerData(
            AppI18n.translate("mobile.rdc.form.choose-suffix")
        ).apply {
            // A single section with no header, in depositAccounts order, so the returned index
            // maps straight back to that list.
            addSection(null, depositAccounts.map {
                return@map it.toString()
            })
            // Section 0 is the only section. An index of -1 passes "no selection" through to the
            // picker.
            selection = MRPickerSelection(
                section = 0, index = depositProcessTracker.depositInfo.suffixIndex
            )
        }

        // Get the intent
        val launchIntent = MRPickerActivity.createIntent(
            requireContext(),
            data
        )

        // Request code 0 is the value onActivityResult matches for picker results.
        startActivityForResult(launchIntent, 0)
    }

    /**
     * Displays a dialog to the user asking them to confirm or cancel their action
     */
    private fun showAmountDialog(message: String) {
        // Continue submits despite the warning. Cancel only dismisses, leaving the form as
        // entered.
        showAlert(
            title = "Amount Verification",
            message = message,
            false,
            AlertAction("Continue") { _, _ -> submitDeposit() },
            AlertAction("Cancel")
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker leaves the current selection unchanged.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // Data should be the suffix array index returned from the picker
            val pickerData = data?.getParcelableExtra<MRPickerData>(MRPickerActivity.extraKey)!!
            depositProcessTracker.depositInfo.suffixIndex = pickerData.selection.index
            refreshSuffixLabel()
        }
    }
    // endregion
}
