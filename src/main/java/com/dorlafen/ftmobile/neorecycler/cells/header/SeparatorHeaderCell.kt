/*
 * Defines a header cell that carries no data and only shows the mrheader_separator layout;
 * createViewHolder pairs it with SeparatorHeaderViewHolder.
 */
package com.dorlafen.ftmobile.neorecycler.cells.header

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dorlafen.ftmobile.binding.SeparatorBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.neorecycler.HeaderHolder
import com.dorlafen.ftmobile.neorecycler.cell.SimpleCell

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class SeparatorHeaderCell() : SimpleCell() {

    override val layoutId: Int = R.layout.mrheader_separator

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): HeaderHolder =
        SeparatorHeaderViewHolder(view, adapter)

    class SeparatorHeaderViewHolder(view: View, adapter: FlexibleAdapter<*>) : HeaderHolder(view, adapter, true) {

        private val binding by lazy { SeparatorBinding.bind(view) }

        // With no text or state to show, binding ends after the type check and the view keeps what
        // its layout defines.
        override fun bindHeader(header: SimpleCell) {
            (header as? SeparatorHeaderCell)?: return
        }
    }
}
