/*
 * Lists the amounts offered by the transfer currently being built and records the tapped one on
 * that same transfer. The layout is inflated in onCreate; onStart fills the list from the injected
 * store's transferInProgress.transferAmounts. Each row carries its TransferAmount as a tag, and
 * the tap handler reads the amount back from that tag. The activity then finishes with RESULT_OK
 * and no extras, so the caller must read the choice from the store rather than from the result
 * intent.
 */
package com.tortanix.android.ui.transfers.maketransfer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.TwoLineCell
import com.dorlafen.ftmobile.networking.stores.transfers.TransferAmount
import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import org.koin.android.ext.android.inject

class TransferAmountPickerActivity : BaseActivity(), TortanixNeoRecyclerView.OnInteractionListener {
    companion object {
        fun createIntent(context: Context): Intent =
                Intent(context, TransferAmountPickerActivity::class.java)
    }
    lateinit var binding: FragmentGenericRecyclerBinding

    /**
     * Shared store injected by Koin; both the list contents and the chosen amount go through its
     * transferInProgress object.
     */
    val transfersStore: TransfersStore by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "TransferAmount"
        setHomeUpEnabled(true)
        binding = FragmentGenericRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        // Rebuilt on every onStart, so returning to the screen shows the transfer's current
        // amounts; the tag is what onItemInteraction casts back.
        binding.recycler.manager.setCells(transfersStore.transferInProgress.transferAmounts.map {
            TwoLineCell(it.line1Description(), it.line2Description()).apply { tag = it }
        })
        binding.recycler.setOnInteractionListener(this)
    }

    override fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell): Boolean {
        // The cast holds because every cell set in onStart is tagged with a TransferAmount.
        transfersStore.transferInProgress.amount = cell.tag as TransferAmount
        // No data intent is attached; the selection lives only in transfersStore.
        setResult(Activity.RESULT_OK)
        finish()
        return false
    }
}
