/*
 * Shows a pending transaction as a list row using the same CellHolder pattern. createViewHolder
 * builds a ViewHolder whose bindCell fills the item view from the transaction's description and
 * amount, with fixed values for the rest.
 */
package com.dorlafen.ftmobile.neorecycler.history

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dorlafen.ftmobile.binding.HistoryItemBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.stores.history.response.PendingTransaction
import com.dorlafen.ftmobile.neorecycler.CellHolder
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

data class PendingTransactionCell(val transaction: PendingTransaction) : TaggedCell() {
    override val layoutId = R.layout.mrcell_pending_transaction

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): CellHolder = ViewHolder(
        view,
        adapter
    )

    // Equality also takes the cell's tag into account.
    override fun equals(other: Any?): Boolean {
        return other is PendingTransactionCell && transaction == other.transaction && tag == other.tag
    }

    class ViewHolder(view: View, adapter: FlexibleAdapter<*>) : CellHolder(view, adapter) {
        private val binding get() = bindingLazy.value
        private val bindingLazy = lazy { HistoryItemBinding.bind(view) }

        override fun bindCell(cell: TaggedCell) {
            // Cells of another type are ignored, and the view keeps whatever it last showed.
            if (cell !is PendingTransactionCell) return

            binding.item.apply {
                titleText = cell.transaction.description
                // A pending transaction has no second line, so the subtitle is cleared explicitly;
                // otherwise a recycled view could keep the previous row's text.
                subtitleText = ""
                amount = cell.transaction.amount
                // Sets balanceText to a fixed label instead of a numeric balance, and always hides
                // the check icon.
                balanceText = "<Pending>"
                showCheckIcon = false
            }
        }
    }
    override fun toString(): String {
        return "HistoryPendingTransactionMRCell(transaction=$transaction)"
    }
}
