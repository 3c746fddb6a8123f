/*
 * Collects the date, frequency and optional description for an external transfer, then opens the
 * review screen. Shared state lives in the store's transferInProgress object: the date and
 * frequency are written there from picker activity results, while the description is kept in the
 * view model until navigateToReview copies it in. Before that copy, onCreate reports a canceled
 * result to the parent. A successful review replaces that result and pops this fragment.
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
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.dorlafen.ftmobile.activities.TransferDatePickerActivity
import com.dorlafen.ftmobile.binding.FragmentMakeExternalTransferBinding
import com.dorlafen.ftmobile.networking.stores.transfers.TransferAccount
import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import com.dorlafen.ftmobile.networking.stores.transfers.model.TransferFrequency
import com.tortanix.android.utils.FormatUtils
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.viewScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate
import reactivecircus.flowbinding.android.widget.textChanges

class MakeExternalTransferFragment : MFragment<FragmentMakeExternalTransferBinding>() {
    val transfersStore: TransfersStore by inject()

    val transferViewModel: TransferViewModel by viewModel()
    /**
     * Initializing this field reads the lazily injected store during construction. This field
     * keeps the object captured then, while launchDatePicker reads the store's current
     * transferInProgress.
     */
    private val transferInProgress = transfersStore.transferInProgress

    override fun createBinding(inflater: LayoutInflater) =
        FragmentMakeExternalTransferBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a RESULT_OK bundle from review is forwarded, unchanged, under this fragment's own
        // key before popping. Any other result leaves the canceled default in place.
        setFragmentResultListener("ReviewTransfer") { _, bundle ->
            if (bundle.getInt("result") == Activity.RESULT_OK) {
                setFragmentResult("MakeExternalTransfer", bundle)
                findNavController().popBackStack()
            }
        }

        // Report a canceled result until the review step completes a transfer.
        setFragmentResult("MakeExternalTransfer", bundleOf("result" to Activity.RESULT_CANCELED))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, before bindTransferDetails reads the date and
        // frequency.
        transferInProgress.makeScheduled()

        bindTransferDetails()

        binding.dateSelector.setOnClickListener { launchDatePicker() }
        binding.frequencySelector.setOnClickListener { launchFrequencyPicker() }
        binding.makeTransferNext.setOnClickListener { navigateToReview() }
        // Each edit is stored in the view model, so the text survives view recreation and reaches
        // navigateToReview.
        binding.transferDescription
            .textChanges()
            .onEach { transferViewModel.fromDescription = it.toString() }
            .launchIn(viewScope)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A request code's state changes only when the picker returns RESULT_OK, and data!!
        // requires it to return extras in that case.
        if (
            requestCode == REQUEST_FREQUENCY_PICKER &&
            resultCode == Activity.RESULT_OK
        )
            transferInProgress.transferFrequency =
                data!!.getSerializableExtra("RESULT_FREQUENCY") as TransferFrequency
        else if (
            requestCode == REQUEST_DATE_PICKER &&
            resultCode == Activity.RESULT_OK
        )
            transferInProgress.transferDate = data!!.getSerializableExtra(TransferDatePickerActivity.dateArgKey) as LocalDate
        // This re-renders for every result, canceled ones included, so the screen shows the
        // current state either way.
        bindTransferDetails()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = "External Transfer"
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun navigateToReview() {
        // One description field feeds two targets. When the destination is External, the text
        // describes the source account, matching the hint set in bindTransferDetails; otherwise it
        // describes the destination.
        if (transferInProgress.to is TransferAccount.External) {
            transferInProgress.fromDescription = transferViewModel.fromDescription
        } else {
            transferInProgress.toDescription = transferViewModel.fromDescription
        }
        navigate(MakeExternalTransferFragmentDirections.toReviewTransfer())
    }

    companion object {
        private const val REQUEST_FREQUENCY_PICKER = 9001
        private const val REQUEST_DATE_PICKER = 9002
    }

    private fun launchDatePicker() {
        // transferDate and inquiry must already be set, or the !! operators throw.
        val intent = TransferDatePickerActivity.createIntent(requireContext(), transferInProgress.transferDate!!)
            .apply { putExtra("isExternalTransfer", true)}
            .apply { putExtra("allowSameDayACHO", transfersStore.transferInProgress.inquiry!!.allowSameDayACHO) }

        startActivityForResult(intent, REQUEST_DATE_PICKER)
    }

    private fun launchFrequencyPicker() {
        startActivityForResult(
            TransferFrequencyPickerActivity.createIntent(requireContext()),
            REQUEST_FREQUENCY_PICKER
        )
    }

    private fun bindTransferDetails() {
        // This hint follows the same External check as navigateToReview.
        binding.transferDescriptionInputContainer.hint =
            if (transferInProgress.to is TransferAccount.External)
                "From Account Description (Optional)" else "To Account Description (Optional)"
        binding.dateSelector.setLine2Text(FormatUtils.formatLocalDate(transferInProgress.transferDate))
        // transferFrequency must be non-null before this first binding.
        binding.frequencySelector.setLine2Text(transferInProgress.transferFrequency!!.description)
        // Setting the text also fires textChanges, which writes the same value back into the view
        // model.
        binding.transferDescription.setText(transferViewModel.fromDescription)
    }

}
