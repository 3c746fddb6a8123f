/*
 * Presents one history record as a list row. The adapter calls createViewHolder for the
 * mrcell_history layout. The resulting ViewHolder's bindCell then copies the record's text,
 * amount, balance and check state, plus the swapColor flag, onto the history item view.
 */
package com.dorlafen.ftmobile.neorecycler.history

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dorlafen.ftmobile.binding.HistoryItemViewBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.stores.history.response.HistoryRecord
import com.dorlafen.ftmobile.neorecycler.CellHolder
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

data class HistoryRecordCell(val record: HistoryRecord, val swapColor: Boolean) : TaggedCell() {
    override val layoutId = R.layout.mrcell_history

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): CellHolder = ViewHolder(
        view,
        adapter
    )

    // Equality also takes the cell's tag into account.
    override fun equals(other: Any?): Boolean {
        return other is HistoryRecordCell && record == other.record && swapColor == other.swapColor && tag == other.tag
    }

    class ViewHolder(view: View, adapter: FlexibleAdapter<*>) : CellHolder(view, adapter) {
        /**
         * Reading the lazy binds the view on the first bindCell call rather than at construction,
         * so declaring this above bindingLazy causes no problem.
         */
        private val binding get() = bindingLazy.value
        private val bindingLazy = lazy { HistoryItemViewBinding.bind(view) }

        override fun bindCell(cell: TaggedCell) {
            // Any other cell type leaves the view as it was.
            if (cell !is HistoryRecordCell) return

            binding.historyItem.apply {
                titleText = cell.record.description
                subtitleText = cell.record.description2OrDefault("")
                amount = cell.record.amount
                balance = cell.record.balance
                swapColor = cell.swapColor
                // Only whether checkImageURL is present matters here; the URL itself is not
                // loaded.
                showCheckIcon = cell.record.checkImageURL != null
            }
        }
    }
    /**
     * The tag is left out, so cells that differ only by tag print the same.
     */
    override fun toString(): String {
        return "HistoryMRCell(record=$record, swapColor=$swapColor)"
    }
}
