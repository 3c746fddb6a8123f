/*
 * Lists scheduled transfers sorted by next post date, each row showing masked source and
 * destination accounts with suffix descriptions and the amount, and opens a detail screen for a
 * tapped row. Every resume creates a fresh disposable container and subscribes to the local
 * inquiry and scheduled transfer streams together; pause clears those subscriptions. A successful
 * load fills two lateinit fields before populateList and findSuffixDescription read them. Each row
 * carries its ScheduledTransfer as the cell tag, which the tap handler casts back to build the
 * detail intent.
 */
package com.tortanix.android.ui.transfers.scheduled

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.transfer.TransferMRCell as TransferMrCell
import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import com.dorlafen.ftmobile.networking.stores.transfers.response.ScheduledTransfer
import com.dorlafen.ftmobile.networking.stores.transfers.response.ScheduledTransfersResponse
import com.dorlafen.ftmobile.networking.stores.transfers.response.TransferInquiryResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.networking.tryData.tryCombineLatestSuccess
import com.tortanix.android.utils.FormatUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class ManageScheduledTransfersActivity : BaseActivity(), TortanixNeoRecyclerView.OnInteractionListener {
    companion object IntentFactory {
        fun createIntent(context: Context): Intent = Intent(context, ManageScheduledTransfersActivity::class.java)
    }

    /**
     * Created in onResume rather than onCreate, so each resume gets a new container whose
     * subscriptions the next onPause clears.
     */
    private lateinit var disposable: CompositeDisposable
    /**
     * Assigned only in the success callback, so reading it before the first successful load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scheduledInquiry: ScheduledTransfersResponse
    private lateinit var localInquiry: TransferInquiryResponse
    private lateinit var binding: FragmentGenericRecyclerBinding
    private val transfersStore: TransfersStore by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Scheduled Transfers"
        binding = FragmentGenericRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setHomeUpEnabled(true)
        binding.recycler.setOnInteractionListener(this)
    }

    override fun onPause() {
        super.onPause()
        disposable.clear()
    }

    override fun onResume() {
        super.onResume()
        // Subscribing on every resume reloads both inquiries whenever the screen returns to the
        // foreground, for example after closing the detail screen.
        disposable = CompositeDisposable()
        loadInquiries()
    }

    private fun loadInquiries() {
        // The combiner pairs the local inquiry first and the scheduled inquiry second, which the
        // success handler relies on when it unpacks the pair.
        Observables.tryCombineLatestSuccess(
            transfersStore.inquiry.getData(),
            transfersStore.scheduledTransferInquiry.getData()
        ) { localInquiry, scheduledInquiry -> Pair(localInquiry, scheduledInquiry) }
                .trySubscribe(
                    { binding.networkOverlay.isLoading = true },
                    {
                        // The loading indicator is cleared before the list is rebuilt.
                        binding.networkOverlay.isLoading = false
                        localInquiry = it.first
                        scheduledInquiry = it.second
                        // Must run after both fields are assigned, because populateList and
                        // findSuffixDescription read them.
                        populateList()
                    },
                    {
                        binding.networkOverlay.errorMessageText = "Error Loading Transfers"
                        binding.networkOverlay.isError = true
                    })
                .addTo(disposable)
    }

    private fun populateList() {
        // The sort compares the ISO date strings as text, so it matches date order only while
        // every value uses the same format.
        binding.recycler.manager.also { mgr ->
            scheduledInquiry.transfers.sortedBy { it.nextPostDateISO }.map { transferRecord ->
                TransferMrCell(
                    "From: ${FormatUtils.maskAccountNumber(transferRecord.fromAccount)} - ${transferRecord.fromSuffix} ${findSuffixDescription(transferRecord.fromAccount, transferRecord.fromSuffix)}",
                    "To: ${FormatUtils.maskAccountNumber(transferRecord.toAccount)} - ${transferRecord.toSuffix} ${findSuffixDescription(transferRecord.toAccount, transferRecord.toSuffix)}",
                    "Amount: ${FormatUtils.formatBigDecimal(transferRecord.amount)}",
                    showAccessory = true
                ).also {
                    // The record is kept on the cell so onItemInteraction can recover it without
                    // an index lookup.
                    it.tag = transferRecord
                }
            }.let {
                // Replaces the whole list, so each reload shows only the latest result.
                mgr.setCells(it)
            }
        }
    }

    override fun onItemInteraction(pos: Int, section: CellSection, cell: TaggedCell): Boolean {
        // Every cell built in populateList is tagged with a ScheduledTransfer, so the cast holds
        // for rows from this screen.
        return (cell.tag as ScheduledTransfer).let {
            startActivity(ScheduledTransferDetailActivity.createIntent(this, it))
            false
        }
    }

    // Looks up the suffix description among the "from" accounts first, then among the "to" accounts.
    private fun findSuffixDescription(account: String, suffix: String): String =
            localInquiry.localTransferFromAccounts.find {
                it.account == account && it.suffix == suffix
            }?.suffixDescription.orEmpty().let {
                if (it.isEmpty())
                    localInquiry.localTransferToAccounts.find {
                        it.account == account && it.suffix == suffix
                    }?.suffixDescription.orEmpty()
                else it
            }
}
