package com.dorlafen.ftmobile.neorecycler.cell.widgets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorlafen.ftmobile.binding.MrcellArbitraryTextBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.neorecycler.CellHolder
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

/**
 * An [TaggedCell] that displays arbitrary text
 *
 * @property text The arbitrary text to display
 * @property textColor The optional text color
 */
data class ArbitraryTextMRCell(
    val text: String,
    val textColor: Int? = null
) : TaggedCell() {
    /**
     * Equality covers only text and textColor, not layoutId or tag.
     */
    override val layoutId = R.layout.mrcell_arbitrary_text
    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): CellHolder = ArbitraryTextViewHolder(view, adapter)

    /**
     * View holder for [ArbitraryTextMRCell]
     *
     * @property binding The View binding
     * @sample ArbitraryTextViewHolder.binding
     */
    class ArbitraryTextViewHolder(view: View, adapter: FlexibleAdapter<*>) :
        CellHolder(view, adapter) {
        /**
         * View binding for [ArbitraryTextMRCell] - `mrcell_arbitrary_text`
         *
         * @property text The [ArbitraryTextView] text
         * @sample MrcellArbitraryTextBinding.text
         */
        private val binding: MrcellArbitraryTextBinding by lazy { MrcellArbitraryTextBinding.bind(view) }
        override fun bindCell(cell: TaggedCell) {
            // A cell of any other type is ignored and the views keep their current content.
            if (cell !is ArbitraryTextMRCell) return

            binding.text.text = cell.text
            // With a null textColor no color is set, so a reused holder keeps the color from an
            // earlier cell instead of the layout default.
            cell.textColor?.let { binding.text.textColor = it }
        }
    }
}
