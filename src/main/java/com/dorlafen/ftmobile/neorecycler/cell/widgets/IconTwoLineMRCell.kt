/*
 * Describes a list row with an icon and two text lines. The adapter inflates layoutId, wraps it
 * via createViewHolder, and bindCell copies the cell's fields onto the item view.
 */
package com.dorlafen.ftmobile.neorecycler.cell.widgets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import com.dorlafen.ftmobile.binding.IconTwoLineItemBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.neorecycler.CellHolder
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell

data class IconTwoLineMRCell(
    val line1: String,
    val line2: String = "",
    val imageResourceID: Int,
    val showAccessory: Boolean = false,
    val colorID: Int? = null
) : TaggedCell() {

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): CellHolder =
        IconTwoLineViewHolder(view, adapter)

    override val layoutId: Int
        get() = R.layout.mrcell_icon_two_line

    class IconTwoLineViewHolder(
        view: View,
        adapter: FlexibleAdapter<*>,
    ) : CellHolder(view, adapter) {

        /**
         * Bound once per holder on first bindCell, then reused as the view is recycled.
         */
        private val binding by lazy { IconTwoLineItemBinding.bind(view) }

        override fun bindCell(cell: TaggedCell) {
            // Any other cell type leaves the view showing its previous contents.
            if (cell !is IconTwoLineMRCell) return
            binding.itemView.apply {
                this.line1Text = cell.line1
                this.line2Text = cell.line2
                this.showAccessory = cell.showAccessory
                // Can only switch enabled on; the result is stored on the cell, not the view.
                cell.enabled = cell.enabled || cell.showAccessory
                this.setImageResourceID(cell.imageResourceID)
                this.setColorWithRes(cell.colorID)
            }
        }
    }

}
