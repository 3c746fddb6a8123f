/*
 * Models a suffix row with a number, color, description, optional details and a checkbox. When
 * bound, the holder fills the item view from the cell and wires the checkbox to the adapter's item
 * click listener. The adapter's selection state, read by position, then sets the checkbox at bind
 * time and again after each toggle or check. Equality covers every constructor field.
 */
package com.dorlafen.ftmobile.neorecycler.suffix

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorlafen.ftmobile.binding.SuffixItemBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.neorecycler.CellHolder
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class SuffixCell(
        val suffix: String,
        val description: String,
        val detail1: String? = null,
        val detail2: String? = null,
        val suffixColor: String,
        val showAccessory: Boolean = false,
        override val selectable: Boolean = false,
) : TaggedCell() {

    override val layoutId: Int
        get() = R.layout.mrcell_suffix

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): CellHolder =
            SuffixHolder(view, adapter)

    class SuffixHolder(
            view: View,
            private val adapter: FlexibleAdapter<*>,
    ) : CellHolder(view, adapter) {

        // Created on first access and reused for every later bind of this holder.
        private val binding by lazy { SuffixItemBinding.bind(view) }

        // The base refresh runs first, then the checkbox is synced to the adapter's selection.
        override fun toggleActivation() {
            super.toggleActivation()
            binding.suffixItem.checked = adapter.isSelected(flexibleAdapterPosition)
        }

        // Only SuffixCell instances are bound; anything else leaves the view unchanged. The color
        // string goes through Color.parseColor, which throws IllegalArgumentException on a value
        // it can't parse.
        override fun bindCell(cell: TaggedCell) {
            (cell as? SuffixCell)?.let { nnCell ->
                binding.suffixItem.suffixNumber = nnCell.suffix
                binding.suffixItem.suffixColor = Color.parseColor(nnCell.suffixColor)
                binding.suffixItem.suffixDescription = nnCell.description
                binding.suffixItem.detail1 = nnCell.detail1
                binding.suffixItem.detail2 = nnCell.detail2
                binding.suffixItem.showAccessory = nnCell.showAccessory
                binding.suffixItem.selectable = nnCell.selectable
                // After the adapter call, the checkbox is reset from the adapter's selection rather than
                // kept at its toggled value. The adapter's state therefore decides what is shown.
                binding.suffixItem.onChecked = {
                    adapter.mItemClickListener.onItemClick(itemView, flexibleAdapterPosition)
                    binding.suffixItem.checked = adapter.isSelected(flexibleAdapterPosition)
                }
                // Set on every bind so a recycled holder shows the selection of its current
                // position rather than that of the cell it last held.
                binding.suffixItem.checked = adapter.isSelected(flexibleAdapterPosition)
            }
        }
    }

    /**
     * Compares all seven constructor fields, so cells that differ only in a detail line or the
     * accessory flag are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is SuffixCell) {
            return (suffix == other.suffix
                    && description == other.description
                    && detail1 == other.detail1
                    && detail2 == other.detail2
                    && suffixColor == other.suffixColor
                    && showAccessory == other.showAccessory
                    && selectable == other.selectable)
        }
        return false
    }

    /**
     * Each field is folded in with the usual multiply-by-31 step. Null details add 0 and booleans
     * add 1 or 0, so showAccessory true adds 1 to the running result before the next multiply.
     */
    override fun hashCode(): Int {
        var result = suffix.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (detail1?.hashCode() ?: 0)
        result = 31 * result + (detail2?.hashCode() ?: 0)
        result = 31 * result + suffixColor.hashCode()
        result = 31 * result + (if (showAccessory) 1 else 0)
        result = 31 * result + (if (selectable) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SuffixMRCell(suffix=$suffix, description=$description, suffixDetail1=$detail1, suffixDetail2=$detail2, suffixColor=$suffixColor, showAccessory=$showAccessory, selectable=$selectable)"
    }
}
