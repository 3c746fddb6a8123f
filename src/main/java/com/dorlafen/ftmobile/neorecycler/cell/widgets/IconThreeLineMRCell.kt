package com.dorlafen.ftmobile.neorecycler.cell.widgets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorlafen.ftmobile.binding.IconThreeLineItemViewBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.neorecycler.CellHolder
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

/**
 * An [TaggedCell] that displays a section with an icon and three lines
 *
 * @property line1 The first line of text
 * @property line2 The second line of text
 * @property line3 The third line of text
 * @property imageResourceID The res ID of the imageview
 * @property showAccessory If the accessory rendered imageview should be shown. Defaults to false.
 * This argument also automatically enables the cell if passed `true`
 * @property colorID An optional color to pass the image
 */
data class IconThreeLineMRCell(
    val line1: String,
    val line2: String = "",
    val line3: String = "",
    val imageResourceID: Int,
    val showAccessory: Boolean = false,
    val colorID: Int? = null
) : TaggedCell() {
    override val layoutId = R.layout.mrcell_icon_three_line
    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): CellHolder = IconThreeLineViewHolder(view, adapter)

    // Equality and hash cover the lines, the icon and the tag, not showAccessory or colorID
    override fun equals(other: Any?): Boolean {
        return other is IconThreeLineMRCell &&
            line1 == other.line1 &&
            line2 == other.line2 &&
            line3 == other.line3 &&
            imageResourceID == other.imageResourceID &&
            tag == other.tag
    }

    /**
     * This uses the same fields as equals, so equal cells hash equally. Int overflow wraps
     * silently, which does no harm to a hash.
     */
    override fun hashCode(): Int {
        var result = line1.hashCode()
        result = 31 * result + line2.hashCode()
        result = 31 * result + line3.hashCode()
        result = 31 * result + imageResourceID
        // A null tag hashes as 0, which matches equals treating two null tags as equal.
        result = 31 * result + (tag?.hashCode() ?: 0)
        return result
    }

    /**
     * View holder for [IconThreeLineMRCell]
     *
     * @property binding The View binding
     * @sample IconThreeLineViewHolder.binding
     */
    class IconThreeLineViewHolder(view: View, adapter: FlexibleAdapter<*>) :
        CellHolder(view, adapter) {
        /**
         * View binding for [IconThreeLineMRCell] - `mrcell_icon_three_line`
         *
         * @property iconThreeLineItem The [IconThreeLineItemView] section
         * @sample IconThreeLineItemViewBinding.iconThreeLineItem
         */
        private val binding: IconThreeLineItemViewBinding by lazy {
            IconThreeLineItemViewBinding.bind(
                view
            )
        }

        override fun bindCell(cell: TaggedCell) {
            // A cell of any other type is ignored and leaves the views as they were.
            if (cell !is IconThreeLineMRCell) return

            binding.iconThreeLineItem.line1Text = cell.line1
            binding.iconThreeLineItem.line2Text = cell.line2
            binding.iconThreeLineItem.line3Text = cell.line3
            binding.iconThreeLineItem.showAccessory = cell.showAccessory
            // enabled is only changed here, during bind. It stays at the CellOptions default of
            // false until the first bind. Once true, it is never reset to false here.
            cell.enabled = cell.enabled || cell.showAccessory
            binding.iconThreeLineItem.setIconResourceID(cell.imageResourceID)
            binding.iconThreeLineItem.setIconColorWithRes(cell.colorID)
        }
    }
}
