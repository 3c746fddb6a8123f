/*
 * Defines a header cell showing a single string in the mrheader_thin layout, with equality by that
 * string only. ThinHeaderViewHolder, made by createViewHolder, copies the string into the header
 * view each time the holder is bound.
 */
package com.dorlafen.ftmobile.neorecycler.cells.header

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dorlafen.ftmobile.binding.ThinHeaderViewBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.neorecycler.HeaderHolder
import com.dorlafen.ftmobile.neorecycler.cell.SimpleCell

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class ThinHeaderCell(val text: String) : SimpleCell() {

    override val layoutId: Int = R.layout.mrheader_thin

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): HeaderHolder =
        ThinHeaderViewHolder(view, adapter)

    /**
     * Equal text means equal headers, and hashCode is the text's own hash, so the two agree.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThinHeaderCell) return false

        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return "ThinMRHeader(text=$text)"
    }

    class ThinHeaderViewHolder(view: View, adapter: FlexibleAdapter<*>) : HeaderHolder(view, adapter, true) {

        /**
         * Created lazily on the first bind and kept for every later one.
         */
        private val binding by lazy { ThinHeaderViewBinding.bind(view) }

        /**
         * Other header types return early without touching the view.
         */
        override fun bindHeader(header: SimpleCell) {
            (header as? ThinHeaderCell)?: return

            binding.header.text = header.text
        }
    }
}
