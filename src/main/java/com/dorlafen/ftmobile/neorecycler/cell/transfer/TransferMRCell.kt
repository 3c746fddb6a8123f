/*
 * Describes one row with three text lines and an accessory flag. The adapter inflates the layout
 * from layoutId, wraps it in a TransferViewHolder through createViewHolder, then calls bindCell to
 * copy the cell's values onto the bound view.
 */
package com.dorlafen.ftmobile.neorecycler.cell.transfer

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorlafen.ftmobile.binding.TransferItemBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.neorecycler.CellHolder
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

data class TransferMRCell(val line1: String,
                          val line2: String,val line3: String, val showAccessory: Boolean) : TaggedCell() {

    private val layoutRes = R.layout.mrcell_transfer

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): CellHolder {
        return TransferViewHolder(view, adapter)
    }

    override val layoutId: Int get() {
        return layoutRes
    }

    class TransferViewHolder(view: View, adapter: FlexibleAdapter<*>) : CellHolder(view, adapter) {

        /**
         * Bound lazily on the first bindCell, so the view lookup happens once per holder and is
         * reused when the holder is recycled.
         */
        private val binding: TransferItemBinding by lazy { TransferItemBinding.bind(view) }

        override fun bindCell(cell: TaggedCell) {
            // Cells of any other type are ignored
            val transferCell = cell as? TransferMRCell ?: return

            // All four fields are set on every bind, so a recycled holder never keeps text from
            // its previous cell.
            binding.itemView.line1Text = transferCell.line1
            binding.itemView.line2Text = transferCell.line2
            binding.itemView.line3Text = transferCell.line3
            binding.itemView.showAccessory = transferCell.showAccessory
        }
    }
}
