/*
 * Shows the outcome of a finished local transfer as a recycler list, then returns control to the
 * launching screen through an activity result. The transfer response arrives as a parcelable extra
 * built by createIntent. Account identities and colors come from the transfers store's in-progress
 * transfer, so both sources must describe the same transfer. Each time the screen starts, it
 * clears cached inquiry, summary and first-month history data before building the sections. Every
 * exit path, Back included, finishes with RESULT_OK and a TransferResult that names where the
 * caller should go next.
 */
package com.tortanix.android.ui.transfers.success

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.suffix.SuffixCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ArbitraryTextMRCell as ArbitraryTextCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ButtonMRCell as ButtonCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.OneLineMRCell
import com.dorlafen.ftmobile.neorecycler.cells.header.PhatHeaderCell
import com.dorlafen.ftmobile.neorecycler.cells.header.SeparatorHeaderCell
import com.dorlafen.ftmobile.networking.stores.history.AccountHistoryStore
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryStore
import com.dorlafen.ftmobile.networking.stores.transfers.TransferAccount
import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import com.dorlafen.ftmobile.networking.stores.transfers.response.LocalTransferResponse
import com.tortanix.android.utils.FormatUtils
import org.koin.android.ext.android.inject

class LocalTransferSuccessActivity : BaseActivity() {
    val transfersStore: TransfersStore by inject()
    /**
     * Read once at construction, which resolves the Koin lazy delegate for transfersStore right
     * away, so this holds the transfer that is in progress when the activity object is created.
     */
    private val transferInProgress = transfersStore.transferInProgress
    val accountHistoryStore: AccountHistoryStore by inject()
    val accountSummaryStore: AccountSummaryStore by inject()
    lateinit var response: LocalTransferResponse

    companion object Companion {
        private const val EXTRA_SUCCESS = "EXTRA_SUCCESS"

        /**
         * The extra key is private, so launching through this factory is how onCreate finds the
         * response under the key it expects.
         */
        fun createIntent(context: Context, success: LocalTransferResponse): Intent {
            return Intent(context, LocalTransferSuccessActivity::class.java).apply {
                putExtra(EXTRA_SUCCESS, success)
            }
        }
    }

    lateinit var binding: FragmentGenericRecyclerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Transfer Successful"
        binding = FragmentGenericRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The response is required here; the screen has no path for an absent extra.
        response = intent.getParcelableExtra(EXTRA_SUCCESS)!!
    }

    override fun onStart() {
        super.onStart()
        // Clearing in onStart rather than onCreate repeats it whenever the screen returns to the
        // foreground, so cached balances are dropped after the transfer.
        transfersStore.inquiry.clearData()
        accountSummaryStore.clear()
        accountHistoryStore.clearFirstMonthOfHistory()
        populateSuccessList()
    }

    /**
     * Back does the same as the Make New Transfer button instead of a plain finish, so the caller
     * still receives a result.
     */
    override fun onBackPressed() {
        makeAnotherTransfer()
    }

    private fun populateSuccessList() {
        val sectionsList = mutableListOf<CellSection>()
        // Only a local source account is handled; the cast expects TransferAccount.Local.
        val localFrom = transferInProgress.from as TransferAccount.Local
        // Each balance line is built only when its value is present, so a null beginningBalance
        // gives an empty detail1 rather than a label with no number.
        val fromCell = SuffixCell(
            suffix = localFrom.local.suffix,
            description = localFrom.local.suffixDescription,
            detail1 = response.fromAccount.beginningBalance?.let { "Beginning Balance: ${FormatUtils.formatBigDecimal(it)}" }
                .orEmpty(),
            detail2 = response.fromAccount.availableBalance?.let { "New Balance: ${FormatUtils.formatBigDecimal(it)}" }
                .orEmpty(),
            suffixColor = transferInProgress.colorForLocalAccount(localFrom.local.account, localFrom.local.suffix)
        )

        // A local destination is shown with balances like the source. An external destination gets
        // the fixed "OT" tag, a masked number and no balances. Any other kind falls back to a
        // plain text cell.
        val toCell: TaggedCell = when (val to = transferInProgress.to!!) {
            is TransferAccount.Local -> {
                val localTo = to
                SuffixCell(
                    suffix = localTo.local.suffix,
                    description = localTo.local.suffixDescription,
                    detail1 = response.toAccount.beginningBalance?.let { "Beginning Balance: ${FormatUtils.formatBigDecimal(it)}" }
                        .orEmpty(),
                    detail2 = response.toAccount.availableBalance?.let { "New Balance: ${FormatUtils.formatBigDecimal(it)}" }
                        .orEmpty(),
                    suffixColor = transferInProgress.colorForLocalAccount(localTo.local.account, localTo.local.suffix)
                )
            }
            is TransferAccount.Other -> {
                SuffixCell(
                    suffix = "OT",
                    description = "${FormatUtils.maskAccountNumber(to.account)} - ${to.suffix}",
                    suffixColor = transferInProgress.colorForTransferAccount(to)
                )
            }

            else -> ArbitraryTextCell("To Account Information Missing")
        }

        val minimalCell = OneLineMRCell(FormatUtils.formatBigDecimal(response.amount))

        // Sections are added in display order: from, to, amount, then the two buttons. The headers
        // mask account numbers taken from the response, not from the in-progress transfer.
        sectionsList.add(
            CellSection(
                PhatHeaderCell("Transfer From ${FormatUtils.maskAccountNumber(response.fromAccount.account!!)}"),
                listOf(fromCell)
            )
        )

        sectionsList.add(
            CellSection(
                PhatHeaderCell("Transfer To ${FormatUtils.maskAccountNumber(response.toAccount.account!!)}"),
                listOf(toCell)
            )
        )

        sectionsList.add(
            CellSection(
                PhatHeaderCell("Transfer Amount"),
                listOf(minimalCell)
            )
        )

        sectionsList.add(
            CellSection(
                SeparatorHeaderCell(),
                listOf(
                    ButtonCell("Go To Summary") {
                        goToAccountSummary()
                    }
                )
            )
        )

        sectionsList.add(
            CellSection(
                SeparatorHeaderCell(),
                listOf(
                    ButtonCell("Make New Transfer") {
                        makeAnotherTransfer()
                    }
                )
            )
        )

        // The finished list is handed to the recycler's manager in one call.
        binding.recycler.manager.setSections(sectionsList)
    }

    fun makeAnotherTransfer() {
        // The caller reads the TransferResult from this intent to decide its next screen; finish
        // follows so the result is delivered.
        setResult(RESULT_OK, TransferResult.MakeAnotherTransfer.toIntent())
        finish()
    }

    fun goToAccountSummary() {
        // Same pattern as makeAnotherTransfer, but it asks the caller to show the account summary.
        setResult(RESULT_OK, TransferResult.AccountSummary.toIntent())
        finish()
    }
}
