/*
 * Shows the result of a finished credit card transfer as a list of sections and hands the user's
 * next choice back to the screen that launched it. The transfer response arrives in the intent and
 * is read in onCreate. On each onStart, cached data is cleared for transfers that are not
 * scheduled, and then the sections are rebuilt from the response and the store's in-progress
 * transfer. Every exit path finishes with RESULT_OK plus a TransferResult intent, so the caller
 * decides where to navigate.
 */
package com.tortanix.android.ui.transfers.success

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ButtonMRCell as ButtonCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.OneLineMRCell
import com.dorlafen.ftmobile.neorecycler.cells.header.PhatHeaderCell
import com.dorlafen.ftmobile.neorecycler.cells.header.SeparatorHeaderCell
import com.dorlafen.ftmobile.neorecycler.suffix.SuffixCell
import com.dorlafen.ftmobile.networking.stores.history.AccountHistoryStore
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryStore
import com.dorlafen.ftmobile.networking.stores.transfers.TransferAccount
import com.dorlafen.ftmobile.networking.stores.transfers.TransferInProgress
import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import com.dorlafen.ftmobile.networking.stores.transfers.response.CreditCardTransferResponse
import com.tortanix.android.utils.FormatUtils
import org.koin.android.ext.android.getKoin

class CreditCardTransferSuccessActivity : BaseActivity() {

    val transfersStore by lazy { getKoin().get<TransfersStore>() }
    /**
     * Initialized when the object is constructed, before onCreate, so reading it forces the lazy
     * Koin lookup of transfersStore at that moment.
     */
    private val transferInProgress: TransferInProgress = transfersStore.transferInProgress
    val accountSummaryStore by lazy { getKoin().get<AccountSummaryStore>() }
    val accountHistoryStore by lazy { getKoin().get<AccountHistoryStore>() }
    lateinit var response: CreditCardTransferResponse
    lateinit var binding: FragmentGenericRecyclerBinding

    /**
     * Back does not simply finish; it returns the same result as the "Make New Transfer" button.
     */
    override fun onBackPressed() {
        makeAnotherTransfer()
    }

    companion object {
        fun createIntent(context: Context, response: CreditCardTransferResponse): Intent {
            // The "EXTRA_SUCCESS" key must match the one read in onCreate.
            return Intent(context, CreditCardTransferSuccessActivity::class.java).putExtra("EXTRA_SUCCESS", response)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Transfer Success"
        binding = FragmentGenericRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra throws at the !!, and an extra of any other type fails the cast.
        response = intent.getParcelableExtra<Parcelable>("EXTRA_SUCCESS")!! as CreditCardTransferResponse
    }

    override fun onStart() {
        super.onStart()
        // Cached account data is cleared unless the transfer is only scheduled.
        if (!transferInProgress.isScheduled()) {
            transfersStore.inquiry.clearData()
            accountSummaryStore.clear()
            accountHistoryStore.clearFirstMonthOfHistory()
        }
        // Runs on every onStart, so returning to the screen rebuilds the list from the same stored
        // response.
        populateSummaryList()
    }

    private fun createLocalAccountItem(): TaggedCell {
        // The cast throws unless the transfer source is a local account.
        val item = (transferInProgress.from as TransferAccount.Local)

        // Each balance line becomes an empty string when its value is null, so the cell shows no
        // label rather than "null".
        val beginningBalance = "${response.fromAccount.beginningBalance?.let { "Beginning Balance: ${FormatUtils.formatBigDecimal(response.fromAccount.beginningBalance)}" } ?: ""}"
        val availableBalance = "${response.fromAccount.availableBalance?.let { "New Balance: ${FormatUtils.formatBigDecimal(response.fromAccount.availableBalance)}" } ?: ""}"

        // The suffix color is looked up by account and suffix from the in-progress transfer.
        return SuffixCell(item.local.suffix, item.local.suffixDescription, beginningBalance, availableBalance, transferInProgress.colorForLocalAccount(item.local.account, item.local.suffix))
    }

    private fun createCreditCardItem(item: TransferAccount.CreditCard): SuffixCell {
        // The card digits come from the in-progress transfer, while the section header reads them
        // from the response.
        return SuffixCell("CC", "Card ending In: ${item.digits}", suffixColor = transferInProgress.colorForTransferAccount(item))
    }

    private fun populateSummaryList() {
        val items = mutableListOf<CellSection>()

        val fromItem = createLocalAccountItem()
        // The cast throws unless the destination is a credit card; a null destination fails at the
        // !!.
        val toItem = transferInProgress.to!! as TransferAccount.CreditCard
        val toItemCell = createCreditCardItem(toItem)
        items += CellSection(PhatHeaderCell("Transfer From ${FormatUtils.maskAccountNumber(response.fromAccount.account!!)}"), listOf(fromItem))
        // The credit card digits are passed to maskAccountNumber with 4, unlike the source account
        // in the header above.
        items += CellSection(PhatHeaderCell("Transfer To ${FormatUtils.maskAccountNumber(response.toAccount.creditCardDigits!!, 4)}"), listOf(toItemCell))
        items += CellSection(PhatHeaderCell("Transfer Amount"), listOf(OneLineMRCell(FormatUtils.formatBigDecimal(response.amount))))

        items += CellSection(SeparatorHeaderCell(), listOf(ButtonCell("Go To Summary") {
            goToAccountSummary()
        }))

        items += CellSection(SeparatorHeaderCell(), listOf(ButtonCell("Make New Transfer") {
            makeAnotherTransfer()
        }))

        // The sections show in order: source, destination, amount, then the two buttons.
        binding.recycler.manager.setSections(items)
    }

    fun makeAnotherTransfer() {
        // Both exits report RESULT_OK, so the caller tells them apart only by the TransferResult
        // carried in the intent.
        setResult(Activity.RESULT_OK, TransferResult.MakeAnotherTransfer.toIntent())
        finish()
    }

    fun goToAccountSummary() {
        setResult(Activity.RESULT_OK, TransferResult.AccountSummary.toIntent())
        finish()
    }
}
