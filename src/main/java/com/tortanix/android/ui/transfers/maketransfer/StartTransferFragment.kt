/*
 * Drives the first step of making a transfer: it shows the source account, destination account and
 * amount held in the TransferInProgress shared through TransfersStore, and opens picker activities
 * to change them. When a picker returns RESULT_OK, refreshSuffixSelectors re-reads that state and
 * rebinds both account rows, the amount views and the Next button. Each edit in the amount field
 * is pushed into the current amount, and the Next button is re-validated. Next clears old schedule
 * data and navigates to the local or external transfer screen. An OK result from either screen is
 * forwarded under "StartTransfer", and this screen then pops itself.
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
import androidx.core.graphics.toColorInt
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.binding.StartTransferBinding
import com.dorlafen.ftmobile.networking.stores.transfers.TransferAccount
import com.dorlafen.ftmobile.networking.stores.transfers.TransferAmount
import com.dorlafen.ftmobile.networking.stores.transfers.TransferInProgress
import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import com.dorlafen.ftmobile.networking.stores.transfers.model.TransferSuffixType
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoStore
import com.dorlafen.ftmobile.view.newMaterial.ThreeLineItemView
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.FormatUtils
import com.tortanix.android.utils.FormatUtils.maskAccountNumber
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.setFragmentResultListener
import com.tortanix.android.utils.ui.viewScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import reactivecircus.flowbinding.android.widget.textChanges
import java.math.BigDecimal

class StartTransferFragment: MFragment<StartTransferBinding>() {

    val userInfoStore by inject<UserInfoStore>()
    val transfersStore by inject<TransfersStore>()
    /**
     * Captured once at construction, which resolves transfersStore through Koin immediately. Most
     * methods read this reference, while refreshSuffixSelectors reads
     * transfersStore.transferInProgress directly.
     */
    val transferInProgress: TransferInProgress = transfersStore.transferInProgress

    override fun createBinding(inflater: LayoutInflater): StartTransferBinding {
        return StartTransferBinding.inflate(inflater)
    }

    private fun launchFromAccountPicker() {
        startActivityForResult(
            TransferAccountPickerActivity.createIntent(requireContext(), TransferSide.FROM),
            6
        )
    }

    private fun launchToAccountPicker() {
        startActivityForResult(
            TransferAccountPickerActivity.createIntent(requireContext(), TransferSide.TO),
            7
        )
    }

    private fun launchAmountPicker() {
        startActivityForResult(
            TransferAmountPickerActivity.createIntent(requireContext()),
            8
        )
    }

    /**
     * Null and zero both give an empty field rather than "0". BigDecimal.equals compares scale
     * too, so a value of 0.00 does not match ZERO and is shown as "0.00".
     */
    private fun formatAmount(decimal: BigDecimal?): String {
        return if (decimal == null || decimal == BigDecimal.ZERO) {
            ""
        } else {
            decimal.toString()
        }
    }

    /**
     * The request codes 6, 7 and 8 are not checked here. Any OK result from any picker triggers a
     * full refresh, and a cancelled picker leaves the views as they were.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                refreshSuffixSelectors()
            }
        }
    }

    private fun bindAccountRow(view: ThreeLineItemView, account: TransferAccount, isFrom: Boolean) {
        // Throws if user info has not been loaded. It is needed only to decide whether the
        // available balance may be shown.
        val userInfo = userInfoStore.userInfo!!

        // The colour string comes from transferInProgress. toColorInt throws
        // IllegalArgumentException if it cannot be parsed.
        view.setHighlightBarColor(transferInProgress.colorForTransferAccount(account).toColorInt())

        when (account) {
            is TransferAccount.CreditCard -> view.setLine1Text(translate("transfers.modal.confirm.message.credit_card", account.digits))
            is TransferAccount.Local -> {
                view.setLine1Text("${account.local.suffix} - ${account.local.suffixDescription}")

                if (account.local.loanBalance != null) {
                    view.setLine2Text("Loan Balance: ${FormatUtils.formatBigDecimal(account.local.loanBalance)}")
                } else if (account.local.amountAvailable != null && account.local.account == userInfo.currentAccountNumber) {
                    view.setLine2Text("Available: ${FormatUtils.formatBigDecimal(account.local.amountAvailable)}")
                } else {
                    view.setLine2Text("")
                }

                // The red fee warning outranks the remaining-transfer count. Both branches reset
                // the colour to black, so a row reused after a warning does not stay red.
                if (account.local.isRegDFeePossible && isFrom) {
                    view.binding.line3.setTextColor(Color.parseColor("#FF3333"))
                    view.setLine3Text("A fee is possible when transferring from this suffix")
                } else if (account.local.regDRemaining != null && isFrom) {
                    view.binding.line3.setTextColor(Color.BLACK)
                    view.setLine3Text("Remaining electronic transfers this month: ${account.local.regDRemaining}")
                } else {
                    view.binding.line3.setTextColor(Color.BLACK)
                    view.setLine3Text("")
                }

                val maximumTransferTo = account.local.maximumTransferTo
                if (!isFrom && maximumTransferTo != null) {

                    val checkHideCertificateAvailable =
                        account.local.suffixType == TransferSuffixType.CERTIFICATE && Configuration.tortanixConfig.features.transfers.hideMaxTransferAmountForCert

                    if ((maximumTransferTo > BigDecimal.ZERO) && !checkHideCertificateAvailable){
                        view.setLine3Text("Max Transfer Amount: ${FormatUtils.formatBigDecimal(maximumTransferTo)}")
                    }else{
                        view.setLine3Text("")
                    }

                }
            }
            is TransferAccount.External -> view.setLine1Text(account.external.description)
            is TransferAccount.Other -> view.setLine1Text("${maskAccountNumber(account.account)} - ${account.suffix}")
        }
    }

    private fun updateAmountViews() {
        // With exactly one amount option of type Specified there is nothing to pick, so the
        // selector is hidden. With a single option of another type the selector stays visible but
        // without its accessory.
        if (transferInProgress.transferAmounts.size == 1 && transferInProgress.transferAmounts[0] is TransferAmount.Specified) {
            binding.transferAmountSelector.isVisible = false
        } else {
            binding.transferAmountSelector.isVisible = true
            binding.transferAmountSelector.setLine1Text(transferInProgress.amount.line1Description())
            binding.transferAmountSelector.setLine2Text(transferInProgress.amount.line2Description())
            if (transferInProgress.transferAmounts.size == 1){
                binding.transferAmountSelector.setShowAccessory(false)
            } else {
                binding.transferAmountSelector.setShowAccessory(true)
            }
        }

        // The input field is shown only when the current amount type accepts a typed value.
        binding.amountInputContainer.isVisible = transferInProgress.amount.canEnterPayment()

        // populate amount
        val amount = transferInProgress.amount
        // Only these three types carry a value to show. Calling setText also emits through the
        // textChanges flow set up in onViewCreated, which writes the value back and re-validates
        // Next.
        when (amount) {
            is TransferAmount.Specified -> binding.transferInputAmount.setText(formatAmount(amount.amount))
            is TransferAmount.LoanPaymentWithAdditionalPrincipal -> binding.transferInputAmount.setText(formatAmount(amount.principalAmount))
            is TransferAmount.LoanPrincipalOnly -> binding.transferInputAmount.setText(formatAmount(amount.principalAmount))
            else -> Unit
        }
    }

    private fun updateNextButton() {
        // Called after every selection change and every keystroke, so the button always reflects
        // the current validation.
        binding.startTransferNext.isEnabled = transferInProgress.validateStartTransfer()
    }

    /**
     * An unset side shows a placeholder with empty lines and no highlight bar. The amount views
     * and Next button are refreshed afterwards because they depend on the selections.
     */
    private fun refreshSuffixSelectors() {
        if (transfersStore.transferInProgress.from != null) {
            bindAccountRow(binding.startTransferFromSuffixSelector, transfersStore.transferInProgress.from!!, true)
        } else {
            binding.startTransferFromSuffixSelector.setLine1Text("Select a suffix")
            binding.startTransferFromSuffixSelector.setLine2Text("")
            binding.startTransferFromSuffixSelector.setLine3Text("")
            binding.startTransferFromSuffixSelector.clearHighlightBar()
        }

        if (transfersStore.transferInProgress.to != null) {
            bindAccountRow(binding.startTransferToSuffixSelector, transfersStore.transferInProgress.to!!, false)
        } else {
            binding.startTransferToSuffixSelector.setLine1Text("Select a suffix")
            binding.startTransferToSuffixSelector.setLine2Text("")
            binding.startTransferToSuffixSelector.setLine3Text("")
            binding.startTransferToSuffixSelector.clearHighlightBar()
        }

        updateAmountViews()
        updateNextButton()
    }

    private fun submitTransfer() {
        // Validation is repeated here rather than relying only on the enabled state of the button.
        if (transferInProgress.validateStartTransfer()) {

            // clear old schedule data
            transferInProgress.clearScheduled()

            if (transferInProgress.isLocal()) {
                navigate(StartTransferFragmentDirections.toMakeLocalTransfer())
            } else {
                navigate(StartTransferFragmentDirections.toMakeExternalTransfer())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One listener covers both follow-up screens. Only RESULT_OK is acted on: the same bundle
        // is passed up as "StartTransfer" and this screen leaves the back stack.
        setFragmentResultListener("MakeLocalTransfer", "MakeExternalTransfer") { _, result ->
            if (result.getInt("result") == Activity.RESULT_OK) {
                setFragmentResult("StartTransfer", result)
                findNavController().popBackStack()
            }
        }
        // Stores a RESULT_CANCELED bundle under "MakeExternalTransfer" on every creation. If the
        // listener above receives it, the bundle is ignored, because only RESULT_OK pops the
        // screen.
        setFragmentResult("MakeExternalTransfer", bundleOf("result" to Activity.RESULT_CANCELED))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.run {
            title = "Make Transfer"
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.startTransferFromSuffixSelector.setOnClickListener {
            launchFromAccountPicker()
        }

        binding.startTransferToSuffixSelector.setOnClickListener {
            launchToAccountPicker()
        }

        binding.transferAmountSelector.setOnClickListener {
            launchAmountPicker()
        }

        // The current amount object is read on every emission, so text goes to whichever amount
        // type is selected at that moment. Collection stops with viewScope.
        binding.transferInputAmount.textChanges()
            .onEach { text ->
                transferInProgress.amount.setEnteredAmount(text.toString())
                updateNextButton()
            }
            .launchIn(viewScope)

        binding.startTransferNext.setOnClickListener {
            submitTransfer()
        }

        // Fills every row from the existing state, including when the view is recreated on return
        // from a later screen.
        refreshSuffixSelectors()
    }
}
