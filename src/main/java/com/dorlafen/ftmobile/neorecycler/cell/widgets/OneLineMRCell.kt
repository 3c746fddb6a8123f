/*
 * Describes a single-line list row with an optional accessory and a coloured highlight bar.
 * createViewHolder wraps the view inflated from layoutId, and bindCell writes the cell's fields
 * onto the bound item.
 */
package com.dorlafen.ftmobile.neorecycler.cell.widgets

import android.graphics.Color
import android.view.View
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import com.dorlafen.ftmobile.binding.OneLineItemBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.neorecycler.CellHolder
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell

data class OneLineMRCell(
    val line1: String,
    val showAccessory: Boolean = false,
    val accessory: Int = R.drawable.accessory,
    val highlightBarColor: String? = null
) : TaggedCell() {

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): CellHolder {
        return OneLineViewHolder(view, adapter)
    }

    override val layoutId: Int
        get() = R.layout.mrcell_one_line


    class OneLineViewHolder(
        view: View,
        adapter: FlexibleAdapter<*>,
    ) : CellHolder(view, adapter) {

        /**
         * Created on first bindCell and kept for this holder's lifetime.
         */
        private val binding by lazy { OneLineItemBinding.bind(view) }

        override fun bindCell(cell: TaggedCell) {
            if (cell !is OneLineMRCell) return
            binding.item.apply {
                this.line1Text = cell.line1
                this.showAccessory = cell.showAccessory
                // A shown accessory forces enabled to true on the cell; false never clears it.
                cell.enabled = cell.enabled || cell.showAccessory
                this.setAccessory(cell.accessory)
                // The string goes through toColorInt, so "#FF0000" gives opaque red; null falls
                // back to white, and an unparsable string throws.
                this.setHighlightBarColor(cell.highlightBarColor?.toColorInt() ?: Color.WHITE)
            }
        }
    }
}
