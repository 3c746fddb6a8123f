/*
 * Models one color swatch in the list. The adapter gets the layout and a holder from the cell, and
 * the holder copies the color string, size and selected flag onto the picker view when bound.
 * Equality and hashing use the color string only.
 */
package com.dorlafen.ftmobile.neorecycler.colorpicker

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorlafen.ftmobile.binding.ColorPickerViewBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.neorecycler.CellHolder
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class ColorPickerCell(
        val color: String,
        val size: Int,
        var selected: Boolean,
) : TaggedCell() {

    override val layoutId: Int
        get() = R.layout.mrcell_color_picker

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): CellHolder =
            ColorPickerHolder(view, adapter)

    class ColorPickerHolder(
            view: View,
            adapter: FlexibleAdapter<*>,
    ) : CellHolder(
            view,
            adapter
    ) {
        private val binding by lazy { ColorPickerViewBinding.bind(view) }

        // A cell of any other type is skipped, and the view keeps whatever it last showed.
        // Color.parseColor throws IllegalArgumentException for a string it can't parse.
        override fun bindCell(cell: TaggedCell) {
            (cell as? ColorPickerCell)?.let { nnCell ->
                binding.colorPicker.color = Color.parseColor(nnCell.color)
                binding.colorPicker.size = nnCell.size
                binding.colorPicker.cellSelected = nnCell.selected
            }
        }
    }

    /**
     * Two cells with the same color but a different size or selection count as equal, which
     * matches hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is ColorPickerCell -> color == other.color
            else -> false
        }
    }

    override fun hashCode(): Int {
        return color.hashCode()
    }

    override fun toString(): String {
        return "ColorPickerMRCell(color=$color, size=$size, isSelected=$selected)"
    }
}
