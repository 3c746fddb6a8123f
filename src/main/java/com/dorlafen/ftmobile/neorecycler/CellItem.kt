package com.dorlafen.ftmobile.neorecycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell

/**
 * sectionIndex holds both the section and the cell position of this cell.
 */
open class CellItem(
    header: HeaderItem?,
    val cell: TaggedCell,
    val sectionIndex: CellIndex
) : g.a.b.g.c<CellHolder, HeaderItem>(header) {

    override fun e(): Int {
        return cell.getLayoutId()
    }

    override fun m(
        view: View,
        adapter: g.a.b.b<g.a.b.g.f_2<RecyclerView.ViewHolder>>
    ): CellHolder {
        return cell.createViewHolder(view, adapter)
    }

    override fun s(adapter: g.a.b.b<g.a.b.g.f_2<RecyclerView.ViewHolder>>, holder: CellHolder, position: Int, payloads: MutableList<Any>?) {
        holder.bindCell(cell)
        v(cell.getSelectable())
        // The foreground is cleared when the cell or item is disabled, so recycled holders do not
        // keep a previous foreground.
        holder.itemView.foreground =  if (cell.getEnabled() && isEnabled()) g.a.b.h.a.b(holder.itemView.context) else null
    }

    /**
     * Equality and hash depend only on cell, so equal cells in different sections compare equal.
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
