package com.dorlafen.ftmobile.neorecycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.SimpleCell

/**
 * Equality and hash depend only on the header, so the index does not affect them.
 */
class HeaderItem(private val header: SimpleCell, index: Int) : g.a.b.g.b<HeaderHolder>() {

    override fun e(): Int = header.getLayoutId()

    override fun m(
        view: View,
        adapter: g.a.b.b<g.a.b.g.f_2<RecyclerView.ViewHolder>>
    ): HeaderHolder {
        return header.createViewHolder(view, adapter)
    }

    override fun s(adapter: g.a.b.b<g.a.b.g.f_2<RecyclerView.ViewHolder>>, holder: HeaderHolder, position: Int, payloads: MutableList<Any>?) {
        holder.bindHeader(header)
        v(header.getSelectable())
        // The foreground is cleared when the header or item is disabled, because recycled holders
        // would otherwise keep a previous item's foreground.
        holder.itemView.foreground =  if (header.getEnabled() && isEnabled()) g.a.b.h.a.b(holder.itemView.context) else null
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else other is HeaderItem && header == other.header
    }

    override fun hashCode(): Int {
        return header.hashCode()
    }


}
