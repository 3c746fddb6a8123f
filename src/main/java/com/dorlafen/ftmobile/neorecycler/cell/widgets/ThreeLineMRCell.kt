package com.dorlafen.ftmobile.neorecycler.cell.widgets

import android.graphics.Color
import android.view.View
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import com.dorlafen.ftmobile.binding.ThreeLineItemBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.neorecycler.CellHolder
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell

/**  ThreeLineMRCell
 *
 * A cell for a Recycler View showing three lines of text.
 *
 * @param line1: A string to display on the first line
 * @param line2: An string to display on the second line
 * @param line3: An string to display on the third line
 * @param showAccessory: A boolean to show or hide an accessory indicator
 * @param highlightBarColor: A color string for the highlight bar, or null for white
 * @param accessory: An integer indicating the accessory resource ID
 * @param accessoryListener: A function to call when the accessory is tapped
 */
data class ThreeLineMRCell(
    val line1: String,
    val line2: String = "",
    val line3: String = "",
    val showAccessory: Boolean = false,
    val highlightBarColor: String? = null,
    val accessory: Int = R.drawable.accessory,
    var accessoryListener: ((View?) -> Unit)? = null
) : TaggedCell() {

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): CellHolder {
        return ThreeLineViewHolder(view, adapter)
    }

    override val layoutId: Int = R.layout.mrcell_three_line

    // Cells compare equal by their three lines of text and their tag only
    override fun equals(other: Any?): Boolean {
        // A change only to the accessory, its listener, showAccessory or the highlight colour goes
        // unnoticed by equality checks.
        return other is ThreeLineMRCell &&
                line1 == other.line1 &&
                line2 == other.line2 &&
                line3 == other.line3 &&
                tag == other.tag
    }

    /**
     * Hashes the same fields as equals, so cells that compare equal always hash equally.
     */
    override fun hashCode(): Int {
        var result = line1.hashCode()
        result = 31 * result + line2.hashCode()
        result = 31 * result + line3.hashCode()
        // A null tag adds 0, matching equals, where two null tags compare equal.
        result = 31 * result + (tag?.hashCode() ?: 0)
        return result
    }

    class ThreeLineViewHolder(view: View, adapter: FlexibleAdapter<*>) : CellHolder(view, adapter) {

        private val binding by lazy { ThreeLineItemBinding.bind(view) }

        override fun bindCell(cell: TaggedCell) {
            if (cell !is ThreeLineMRCell) return
            binding.threeLineItem.apply {
                this.line1Text = cell.line1
                this.line2Text = cell.line2
                this.line3Text = cell.line3
                showAccessory = cell.showAccessory
                // Showing the accessory forces the cell enabled; binding never disables it.
                cell.enabled = cell.enabled || cell.showAccessory
                this.setAccessory(cell.accessory)
                // A null colour string gives white. A malformed string makes toColorInt throw
                // during binding.
                this.setHighlightBarColor(cell.highlightBarColor?.toColorInt() ?: Color.WHITE)
                // If we have a listener for clicks on the accessory, set it up; otherwise clear it
                with(this.disclosureIndicator) {
                    // Passing null when there is no listener removes any listener set by an
                    // earlier bind on this holder, so a tap cannot reach the wrong cell.
                    this.setOnClickListener(cell.accessoryListener?.let { ThreeLineClickListener(it) })
                }
            }
        }
    }
}
