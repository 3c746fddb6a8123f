/*
 * Describes a list row with two text lines, an optional accessory and an optional highlight bar
 * color, shown with the mrcell_two_line layout. Equality covers all four fields, and
 * TwoLineViewHolder casts a bound cell back and pushes each field into the view.
 */
package com.dorlafen.ftmobile.neorecycler.cell.widgets

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dorlafen.ftmobile.binding.TwoLineItemBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.neorecycler.CellHolder
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class TwoLineCell(
    val line1: String,
    val line2: String = "",
    val showAccessory: Boolean = false,
    val highlightBarColor: String? = null
) : TaggedCell() {

    override val layoutId: Int = R.layout.mrcell_two_line

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): CellHolder =
        TwoLineViewHolder(view, adapter)

    /**
     * equals and hashCode use the same four fields in the same order, so equal cells hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TwoLineCell) return false
        if (line1 != other.line1) return false
        if (line2 != other.line2) return false
        if (showAccessory != other.showAccessory) return false
        if (highlightBarColor != other.highlightBarColor) return false
        return true
    }

    override fun hashCode(): Int {
        var result = line1.hashCode()
        result = 31 * result + line2.hashCode()
        // true adds 1 and false adds 0.
        result = 31 * result + (if (showAccessory) 1 else 0)
        result = 31 * result + (highlightBarColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TwoLineMRCell(line1=$line1, line2=$line2, showAccessory=$showAccessory, highlightBarColor=$highlightBarColor)"
    }

    class TwoLineViewHolder(view: View, adapter: FlexibleAdapter<*>) : CellHolder(view, adapter) {

        /**
         * Made on the first bindCell and reused whenever the recycled holder binds again.
         */
        private val binding by lazy { TwoLineItemBinding.bind(view) }

        override fun bindCell(cell: TaggedCell) {
            // Any other cell type leaves the row untouched.
            cell as? TwoLineCell ?: return
            binding.cell.setLine1Text(cell.line1)
            binding.cell.setLine2Text(cell.line2)
            binding.cell.setShowAccessory(cell.showAccessory)
            // An accessory forces the cell enabled, and this line never disables one.
            cell.enabled = cell.enabled || cell.showAccessory
            // The string must suit Color.parseColor, such as #RRGGBB, or this throws; null gives a
            // white bar.
            binding.cell.setHighlightBarColor(
                if (cell.highlightBarColor != null)
                    Color.parseColor(cell.highlightBarColor)
                else
                    Color.WHITE
            )
        }
    }
}
