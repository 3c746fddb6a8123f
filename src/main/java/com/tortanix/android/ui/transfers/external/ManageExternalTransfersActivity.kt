/*
 * Lists the user's scheduled external transfers and opens a detail screen for the one tapped. The
 * activity inflates the generic recycler layout in onCreate and registers itself as the recycler's
 * interaction listener in onStart. On every resume it makes a fresh CompositeDisposable and
 * reloads the transfer inquiry, and onPause disposes it. A loaded result is kept in inquiry and
 * rendered as one flat list of cells. Each cell is tagged with its transfer, so a tap can hand
 * that transfer to ExternalTransferDetailsActivity.
 */
package com.tortanix.android.ui.transfers.external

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
import com.dorlafen.ftmobile.networking.stores.transfers.response.ExternalTransferInquiryResponse
import com.dorlafen.ftmobile.networking.stores.transfers.response.ScheduledExternalTransfer
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.utils.FormatUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class ManageExternalTransfersActivity : BaseActivity(), TortanixNeoRecyclerView.OnInteractionListener {
    companion object {
        /**
         * Builds the intent that starts this screen. It carries no extras.
         */
        fun createIntent(context: Context) = Intent(context, ManageExternalTransfersActivity::class.java)
    }

    val transfersStore by inject<TransfersStore>()

    /**
     * Replaced on each resume before loadTransfers adds to it, because the one disposed in onPause
     * would immediately dispose any new subscription.
     */
    lateinit var disposable: CompositeDisposable
    lateinit var inquiry: ExternalTransferInquiryResponse

    lateinit var binding: FragmentGenericRecyclerBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "External Transfers"
        binding = FragmentGenericRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setHomeUpEnabled(true)
    }

    override fun onPause() {
        super.onPause()
        disposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        disposable = CompositeDisposable()
        loadTransfers()
    }

    override fun onStart() {
        super.onStart()
        binding.recycler.setOnInteractionListener(this)
    }

    private fun loadTransfers() {
        transfersStore
            .externalTransferInquiry
            .getData()
            .observeOn(AndroidSchedulers.mainThread())
            .trySubscribe(
            {
                binding.networkOverlay.setLoading(true)
            },
            { res ->
                binding.networkOverlay.setLoading(false)
                inquiry = res
                // inquiry is assigned before renderTransfers, which reads it. On error it stays
                // unassigned and nothing is rendered.
                renderTransfers()
            },
            { err ->
                binding.networkOverlay.setErrorMessageText("Error Loading Transfers")
                binding.networkOverlay.setError(true)
            }
        ).addTo(disposable)
    }

    private fun renderTransfers() {
        // An empty list only shows the no-data message and leaves the recycler's cells as they
        // were. A non-empty list replaces all cells with one cell per transfer, in inquiry order,
        // with no section headers.
        if (inquiry.transfers.isEmpty()) {
            binding.networkOverlay.setNoDataMessageText("No External Transfers")
            binding.networkOverlay.setNoData(true)
        } else {
            binding.recycler.manager.setCells(
                inquiry.transfers.map {
                    val transferMrCell = TransferMrCell(
                        line1 = "From: ${it.from}",
                        line2 = "To: ${it.to}",
                        line3 = "Amount: ${FormatUtils.formatBigDecimal(it.amount)}",
                        showAccessory = true
                    )
                    transferMrCell.tag = it
                    transferMrCell
                }
            )
        }
    }

    override fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell): Boolean {
        // The cast holds because renderTransfers tags every cell with its transfer object.
        val transfer = cell.tag as ScheduledExternalTransfer
        startActivity(ExternalTransferDetailsActivity.createIntent(this, transfer))
        return false
    }
}
