/*
 * Wraps a section's SimpleCell header as a FlexibleAdapter header item; the cell supplies the
 * layout and the view holder, and binding follows the same steps as CellItem.
 */
package com.dorlafen.ftmobile.neorecycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.AbstractHeaderItem
import eu.davidea.flexibleadapter.utils.DrawableUtils
import com.dorlafen.ftmobile.neorecycler.cell.SimpleCell

class HeaderItem(private val header: SimpleCell, index: Int) : AbstractHeaderItem<HeaderHolder>() {

    override fun getLayoutRes(): Int = header.layoutId

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): HeaderHolder {
        return header.createViewHolder(view, adapter)
    }

    /**
     * Selectability and the selectable background are reapplied on every bind, and the background
     * is removed when the header cell or this item is disabled.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: HeaderHolder, position: Int, payloads: MutableList<Any>?) {
        holder.bindHeader(header)
        setSelectable(header.selectable)
        holder.itemView.foreground =  if (header.enabled && isEnabled()) DrawableUtils.getSelectableItemBackground(holder.itemView.context) else null
    }

    /**
     * Two HeaderItems are equal when their SimpleCells are equal, whatever index they were built
     * with.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else other is HeaderItem && header == other.header
    }

    override fun hashCode(): Int {
        return header.hashCode()
    }


}
