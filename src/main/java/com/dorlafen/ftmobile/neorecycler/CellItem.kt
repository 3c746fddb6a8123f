/*
 * Wraps one TaggedCell as a FlexibleAdapter item under an optional HeaderItem that all cells of a
 * section share; the cell itself supplies the layout and the view holder.
 */
package com.dorlafen.ftmobile.neorecycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.utils.DrawableUtils
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell

/**
 * cellIndex holds both the section and the cell position of this cell.
 */
open class CellItem(
    header: HeaderItem?,
    val cell: TaggedCell,
    val cellIndex: CellIndex
) : AbstractSectionableItem<CellHolder, HeaderItem>(header) {

    override fun getLayoutRes(): Int {
        return cell.layoutId
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): CellHolder {
        return cell.createViewHolder(view, adapter)
    }

    /**
     * Runs on every bind, so selectability and the selectable background follow the cell's current
     * flags; the background is cleared when the cell or this item is disabled, so a recycled view
     * keeps no stale one.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: CellHolder, position: Int, payloads: MutableList<Any>?) {
        holder.bindCell(cell)
        setSelectable(cell.selectable)
        holder.itemView.foreground =  if (cell.enabled && isEnabled()) DrawableUtils.getSelectableItemBackground(holder.itemView.context) else null
    }

    /**
     * Equality and hash depend only on the cell, not on cellIndex or header, so the same cell at
     * another position counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else other is CellItem && cell == other.cell
    }

    override fun hashCode(): Int {
        return cell.hashCode()
    }

}
