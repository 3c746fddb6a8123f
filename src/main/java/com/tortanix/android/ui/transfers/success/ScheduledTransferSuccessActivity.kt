/*
 * Shows the confirmation screen for a scheduled transfer, built entirely from the
 * transferInProgress object held by the injected TransfersStore. onCreate inflates the generic
 * recycler layout, and onStart clears the matching inquiry cache and then rebuilds the summary
 * sections. Every exit (back press or either button) sets RESULT_OK with a TransferResult intent
 * and finishes, so the launching screen decides where to go next. binding is assigned in onCreate
 * and must exist before onStart calls populateSummary.
 */
package com.tortanix.android.ui.transfers.success

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.suffix.SuffixCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ButtonMRCell as ButtonCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.TwoLineCell
import com.dorlafen.ftmobile.neorecycler.cells.header.PhatHeaderCell
import com.dorlafen.ftmobile.neorecycler.cells.header.SeparatorHeaderCell
import com.dorlafen.ftmobile.networking.stores.transfers.TransferAccount
import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import com.tortanix.android.utils.FormatUtils
import org.koin.android.ext.android.inject

class ScheduledTransferSuccessActivity : BaseActivity() {
    val transfersStore: TransfersStore by inject()
    /**
     * The property initializer runs when the activity is instantiated, before onCreate, so the
     * store is resolved and this reference is captured at that moment and kept for the activity's
     * lifetime.
     */
    private val transferInProgress = transfersStore.transferInProgress

    lateinit var binding: FragmentGenericRecyclerBinding

    /**
     * Back does not simply close the screen: it returns the same MakeAnotherTransfer result as the
     * "Make New Transfer" button.
     */
    override fun onBackPressed() {
        finishMakeAnotherTransfer()
    }

    /**
     * Only a Local account adds a masked number to the header. External and Other accounts fall
     * into else and show the bare label.
     */
    private fun fromLabel(from: TransferAccount): String =
        when (from) {
            is TransferAccount.Local -> "Transfer From ${FormatUtils.maskAccountNumber(from.local.account)}"
            else -> "Transfer From"
        }
    private fun toLabel(to: TransferAccount): String =
        when (to) {
            is TransferAccount.Local -> "Transfer To ${FormatUtils.maskAccountNumber(to.local.account)}"
            else -> "Transfer To"
        }

    /**
     * External sources get the fixed suffix "EX" and their external description. Every other
     * source goes through the cast to Local, so this expects the source to be either External or
     * Local.
     */
    private fun buildFromItem(): TaggedCell {
        return transferInProgress.from.let { from ->
            when (from) {
                is TransferAccount.External -> from.run {
                    SuffixCell(
                        suffix = "EX",
                        description = external.description,
                        suffixColor = transferInProgress.colorForTransferAccount(from)
                    )
                }
                else -> (from as TransferAccount.Local).run {
                    SuffixCell(
                        suffix = local.suffix,
                        description = local.suffixDescription,
                        suffixColor = transferInProgress.colorForTransferAccount(from)
                    )
                }
            }
        }
    }

    /**
     * Unlike the source, a destination may also be Other. For example, an Other account renders
     * suffix "OT" and a description of the masked account number, then " - ", then its own suffix.
     */
    private fun buildToItem(): TaggedCell {
        return transferInProgress.to.let { to ->
            when (to) {
                is TransferAccount.External -> to.run {
                    SuffixCell(
                        suffix = "EX",
                        description = external.description,
                        suffixColor = transferInProgress.colorForTransferAccount(to)
                    )
                }
                is TransferAccount.Other -> to.run {
                    SuffixCell(
                        suffix = "OT",
                        description = "${FormatUtils.maskAccountNumber(account)} - $suffix",
                        suffixColor = transferInProgress.colorForTransferAccount(to)
                    )
                }
                else -> (to as TransferAccount.Local).run {
                    SuffixCell(
                        suffix = local.suffix,
                        description = local.suffixDescription,
                        suffixColor = transferInProgress.colorForTransferAccount(to)
                    )
                }
            }
        }
    }

    private fun populateSummary() {
        // from and to must already be set by the time onStart runs. The !! throws if either is
        // null.
        val from = transferInProgress.from!!
        val to = transferInProgress.to!!
        // Sections are appended in display order: source, destination, transfer info, manage
        // button, new-transfer button.
        val sections = mutableListOf<CellSection>()
        sections += CellSection(
            header = PhatHeaderCell(fromLabel(from)),
            items = listOf(buildFromItem())
        )
        sections += CellSection(
            header = PhatHeaderCell(toLabel(to)),
            items = listOf(buildToItem())
        )

        val amountItem = TwoLineCell(
            line1 = "Amount",
            line2 = FormatUtils.formatBigDecimal(transferInProgress.amount.toBigDecimalAmount())
        )
        val whenItem = TwoLineCell(
            line1 = "When",
            line2 = FormatUtils.formatLocalDate(transferInProgress.transferDate!!)
        )
        val howOftenItem = TwoLineCell(
            line1 = "How Often",
            line2 = transferInProgress.transferFrequency!!.description
        )
        sections += CellSection(
            header =  PhatHeaderCell("Transfer Info"),
            items = listOf(amountItem, whenItem, howOftenItem)
        )
        // The label uses the same isExternal test as finishManageTransfers, so the text always
        // matches the result returned.
        val bottomButtons = listOf(
            ButtonCell(
                text = if (transferInProgress.isExternal()) "Manage External Transfers" else "Manage Scheduled Transfers",
                onClick = { finishManageTransfers() }
            )
        )
        sections += CellSection(
            header = SeparatorHeaderCell(),
            items = bottomButtons
        )
        val newTransferButton = listOf(
            ButtonCell(
                text = "Make New Transfer",
                onClick = { finishMakeAnotherTransfer() }
            )
        )
        sections += CellSection(
            header = SeparatorHeaderCell(),
            items = newTransferButton
        )
        // populateSummary runs on every onStart, so this section list is rebuilt each time the
        // screen becomes visible.
        binding.recycler.manager.setSections(sections)
    }

    fun finishMakeAnotherTransfer() {
        setResult(Activity.RESULT_OK, TransferResult.MakeAnotherTransfer.toIntent())
        finish()
    }

    /**
     * This chooses between ExternalTransfers and ScheduledTransfers with the same isExternal check
     * used for the button label.
     */
    fun finishManageTransfers() {
        if (transferInProgress.isExternal()) {
            setResult(Activity.RESULT_OK, TransferResult.ExternalTransfers.toIntent())
        } else {
            setResult(Activity.RESULT_OK, TransferResult.ScheduledTransfers.toIntent())
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("Transfer Scheduled")
        binding = FragmentGenericRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        // Only the inquiry matching the transfer type is cleared, and this happens before the
        // summary is built. It repeats on every start, not once per creation.
        if( transferInProgress.isExternal() ) {
            transfersStore.externalTransferInquiry.clearData()
        } else {
            transfersStore.scheduledTransferInquiry.clearData()
        }
        populateSummary()
    }

    companion object {
        /**
         * No extras are attached, because the screen reads everything from TransfersStore. The
         * store must therefore hold a complete transfer (from, to, date, frequency) before this
         * intent is started.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ScheduledTransferSuccessActivity::class.java)
        }
    }
}
