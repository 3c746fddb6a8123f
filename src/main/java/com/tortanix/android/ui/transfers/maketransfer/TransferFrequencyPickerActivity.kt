/*
 * Shows each TransferFrequency value as a one-line row and returns the tapped one to the caller.
 * onCreate inflates the layout; onStart fills the list and registers this activity as the tap
 * listener. The tap handler gets the enum back from the cell tag. It puts that value in the result
 * intent under RESULT_FREQUENCY_KEY, then finishes with RESULT_OK.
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
import com.dorlafen.ftmobile.neorecycler.cell.widgets.OneLineMRCell
import com.dorlafen.ftmobile.networking.stores.transfers.model.TransferFrequency

class TransferFrequencyPickerActivity : BaseActivity(), TortanixNeoRecyclerView.OnInteractionListener {
    private lateinit var binding: FragmentGenericRecyclerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Transfer Frequency"
        binding = FragmentGenericRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setHomeUpEnabled(true)
    }

    /**
     * Rows follow the enum's declaration order, and each cell is tagged with its value for the tap
     * handler.
     */
    private fun populateFrequencies() =
            binding.recycler.manager.setCells(TransferFrequency.values().map {
                OneLineMRCell(it.description).apply { tag = it }
            })

    /**
     * super.onStart() runs first, then the list is refilled and the listener is set, on every
     * start.
     */
    override fun onStart() = super.onStart().also {
        populateFrequencies()
        binding.recycler.setOnInteractionListener(this)
    }

    override fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell): Boolean {
        // Enum values are Serializable, so this uses the Serializable putExtra overload.
        setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_FREQUENCY_KEY, cell.tag as TransferFrequency))
        finish()
        return false
    }

    companion object {
        private const val RESULT_FREQUENCY_KEY = "RESULT_FREQUENCY"

        /**
         * Takes no arguments; the choices come from the enum itself.
         */
        fun createIntent(context: Context): Intent = Intent(context, TransferFrequencyPickerActivity::class.java)
    }
}
