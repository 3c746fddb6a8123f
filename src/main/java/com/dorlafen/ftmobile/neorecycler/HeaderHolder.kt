package com.dorlafen.ftmobile.neorecycler

import android.view.View
import com.dorlafen.ftmobile.neorecycler.cell.SimpleCell

/**
 * The sticky flag is fixed at construction and reported unchanged through Stickable.
 */
abstract class HeaderHolder(view: View, adapter: g.a.b.b<*>, private val sticky: Boolean = false) : g.a.c.b(view, adapter, sticky), Stickable {

    abstract fun bindHeader(header: SimpleCell)

    override fun isSticky(): Boolean {
        return sticky
    }

}
