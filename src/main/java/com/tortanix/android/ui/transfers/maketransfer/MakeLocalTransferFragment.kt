/*
 * Collects the schedule and description choices for a local transfer and writes them into the
 * TransferInProgress held by the injected TransfersStore, then navigates to the review screen.
 * Schedule state lives only on transferInProgress, and refreshScheduleOptions redraws the schedule
 * rows after every change. That includes changes made when the date and frequency picker
 * activities return under request codes 9002 and 9001. Typed descriptions are kept in the view
 * model by text flows tied to the view, and they are copied into transferInProgress only when the
 * user moves on to review.
 */
package com.tortanix.android.ui.transfers.maketransfer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.dorlafen.ftmobile.activities.TransferDatePickerActivity
import com.dorlafen.ftmobile.binding.FragmentMakeLocalTransferBinding
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.extensions.fadeIn
import com.dorlafen.ftmobile.extensions.fadeOut
import com.dorlafen.ftmobile.networking.stores.transfers.TransferAccount
import com.dorlafen.ftmobile.networking.stores.transfers.TransferInProgress
import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import com.dorlafen.ftmobile.networking.stores.transfers.model.TransferFrequency
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.utils.FormatUtils
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.viewScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import reactivecircus.flowbinding.android.widget.textChanges
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate

class MakeLocalTransferFragment : MFragment<FragmentMakeLocalTransferBinding>() {

    val transfersStore: TransfersStore by inject()
    val viewModel: TransferViewModel by viewModel()

    /**
     * Reading the store here resolves the injected store while the fragment is being constructed.
     * Every schedule and description change in this fragment is then written to this one captured
     * instance.
     */
    private val transferInProgress: TransferInProgress = transfersStore.transferInProgress

    /**
     * When the switch is on, a single field serves both sides: the "to" field is hidden and the
     * "from" field's hint switches to the "both" key.
     */
    private fun updateDescriptionVisibility(mirrorDescriptions: Boolean) {
        binding.toDescriptionContainer.isVisible = !mirrorDescriptions
        binding.fromDescriptionContainer.hint =
            translate(if (mirrorDescriptions) "transfers.message.both" else "transfers.message.from")
    }

    /**
     * Takes its values from the view model rather than from the text fields, since the text flows
     * keep the view model current. With mirroring on, the "to" description becomes a copy of the
     * "from" text, so any separately typed "to" text is ignored, though it stays in the view
     * model. The same flag is passed on to the review screen.
     */
    private fun reviewTransfer() {
        transferInProgress.fromDescription = viewModel.fromDescription
        val useSameDescription = binding.mirrorDescriptionSwitch.isChecked
        transferInProgress.toDescription =
            if (useSameDescription) viewModel.fromDescription else viewModel.toDescription

        val direction = MakeLocalTransferFragmentDirections.toReviewTransfer(useSameDescription)
        navigate(direction)
    }

    private fun enableSchedule() {
        // The guard means a repeated tap on the already selected option neither changes the state
        // nor redraws the rows.
        if (!transferInProgress.isScheduled()) {
            transferInProgress.makeScheduled()
            refreshScheduleOptions()
        }
    }

    private fun disableSchedule() {
        if (transferInProgress.isScheduled()) {
            transferInProgress.clearScheduled()
            refreshScheduleOptions()
        }
    }

    private fun pickTransferDate() {
        // The current transfer date must be non-null here, because it seeds the picker.
        val intent =
            TransferDatePickerActivity.createIntent(requireContext(), transferInProgress.transferDate!!)
        intent.putExtra(
            "weekendsAllowed",
            Configuration.tortanixConfig.features.transfers.allowWeekendTransfers
        )
        // The request code 9002 must match the date branch in onActivityResult.
        startActivityForResult(intent, 9002)
    }

    private fun pickFrequency() {
        startActivityForResult(
            TransferFrequencyPickerActivity.createIntent(
                requireContext()
            ),
            9001
        )
    }

    // region Lifecycle

    override fun createBinding(inflater: LayoutInflater): FragmentMakeLocalTransferBinding {
        return FragmentMakeLocalTransferBinding.inflate(inflater)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both branches require RESULT_OK, so a cancelled picker or any other request code leaves
        // the transfer unchanged. On OK, the returned intent is assumed to be present.
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            val selectedFrequency =
                data!!.getSerializableExtra("RESULT_FREQUENCY") as TransferFrequency
            transferInProgress.transferFrequency = selectedFrequency
            refreshScheduleOptions()
        } else if (requestCode == 9002 && resultCode == Activity.RESULT_OK) {
            val date = data!!.getSerializableExtra(TransferDatePickerActivity.dateArgKey) as LocalDate
            transferInProgress.transferDate = date
            refreshScheduleOptions()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the review screen reports a successful transfer, pass the result on
        // and pop back out of this screen.
        setFragmentResultListener("ReviewTransfer") { _, bundle ->
            val result = bundle.getInt("result")
            if (result == Activity.RESULT_OK) {
                setFragmentResult("MakeLocalTransfer", bundle)
                findNavController().popBackStack()
            }
        }
        // Sets a default "cancelled" result, so the caller sees RESULT_CANCELED unless the
        // listener above replaces it with the review screen's bundle.
        setFragmentResult("MakeLocalTransfer", bundleOf("result" to Activity.RESULT_CANCELED))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = "Local Transfer"
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.makeTransferNext.setOnClickListener {
            reviewTransfer()
        }

        // The schedule click handlers are attached only when local scheduling is allowed.
        // Otherwise the whole schedule section is hidden and the transfer stays unscheduled from
        // this screen.
        if (!transferInProgress.canScheduleLocal()) {
            binding.scheduleContainer.visibility = View.GONE
        } else {
            binding.scheduleRightNow.setOnClickListener {
                disableSchedule()
            }
            binding.scheduleFuture.setOnClickListener {
                enableSchedule()
            }
            binding.dateSelector.setOnClickListener {
                pickTransferDate()
            }
            binding.frequencySelector.setOnClickListener {
                pickFrequency()
            }
        }

        // There are three cases. If no prompt is needed, every description field is hidden. If the
        // destination is neither Local nor Other, only the "from" field is shown. Otherwise all
        // fields are shown, including the mirror switch.
        if (!transferInProgress.shouldPromptForDescriptions()) {
            binding.descriptionContainer.visibility = View.GONE
        } else if (transferInProgress.to !is TransferAccount.Local &&
            transferInProgress.to !is TransferAccount.Other) {
            binding.mirrorDescriptionContainer.visibility = View.GONE
            binding.toDescriptionContainer.visibility = View.GONE
        }

        // Draws the initial rows from whatever schedule state transferInProgress already holds,
        // for example after the view is recreated.
        refreshScheduleOptions()

        // Setup descriptions
        binding.mirrorDescriptionMessage.text = translate("transfers.message.both.checkbox")
        binding.mirrorDescriptionSwitch.setOnCheckedChangeListener { _, isChecked ->
            updateDescriptionVisibility(isChecked)
        }
        binding.fromDescriptionContainer.hint = translate("transfers.message.from")
        // Refills the fields from the view model, so text typed before the view was recreated is
        // shown again.
        binding.fromDescription.setText(viewModel.fromDescription)
        binding.toDescriptionContainer.hint = translate("transfers.message.to")
        binding.toDescription.setText(viewModel.toDescription)

        // These collectors run in viewScope, so they stop with the view. Each edit overwrites the
        // matching view model field with the full current text.
        binding.fromDescription.textChanges().onEach { viewModel.fromDescription = it.toString() }.launchIn(viewScope)
        binding.toDescription.textChanges().onEach { viewModel.toDescription = it.toString() }.launchIn(viewScope)
    }

    // endregion

    // region Presentation

    fun refreshScheduleOptions() {
        // In the scheduled branch, both the date and the frequency must already be set, because
        // they are unwrapped to fill the second line of their rows. The accessory marks whichever
        // option is currently chosen.
        if (transferInProgress.isScheduled()) {
            binding.scheduleRightNow.setShowAccessory(false)
            binding.scheduleFuture.setShowAccessory(true)
            binding.dateSelector.setLine2Text(
                FormatUtils.formatLocalDate(transferInProgress.transferDate!!)
            )
            binding.frequencySelector.setLine2Text(transferInProgress.transferFrequency!!.description)
            binding.scheduleOptions.fadeIn()
        } else {
            binding.scheduleRightNow.setShowAccessory(true)
            binding.scheduleFuture.setShowAccessory(false)
            binding.scheduleOptions.fadeOut()
        }
    }

    // endregion
}
