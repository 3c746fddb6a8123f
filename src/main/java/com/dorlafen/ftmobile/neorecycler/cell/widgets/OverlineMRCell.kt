/*
 * Describes a list row with two text lines and an optional accessory. createViewHolder wraps the
 * view from layoutId, and bindCell sets both lines and the accessory flag on the item.
 */
package com.dorlafen.ftmobile.neorecycler.cell.widgets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import com.dorlafen.ftmobile.binding.OverlineItemBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.neorecycler.CellHolder
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell

data class OverlineMRCell(
    val line1: String,
    val line2: String,
    val showAccessory: Boolean = false,
) : TaggedCell() {

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): CellHolder =
        OverlineViewHolder(view, adapter)

    override val layoutId: Int
        get() = R.layout.mrcell_overline

    class OverlineViewHolder(
        view: View,
        adapter: FlexibleAdapter<*>,
    ) : CellHolder(view, adapter) {

        /**
         * Bound lazily on first bindCell and reused across rebinds.
         */
        private val binding by lazy { OverlineItemBinding.bind(view) }

        override fun bindCell(cell: TaggedCell) {
            // Other cell types are ignored and leave the view unchanged.
            if (cell !is OverlineMRCell) return
            binding.overlineItemView.apply {
                this.line1Text = cell.line1
                this.line2Text = cell.line2
                // Unlike the sibling cells, enabled is left untouched here.
                this.showAccessory = cell.showAccessory
            }
        }

    }
}
