package com.dorlafen.ftmobile.neorecycler

import android.view.View
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell

/**
 * The sticky flag is fixed at construction and reported unchanged through Stickable.
 */
abstract class CellHolder(view: View, adapter: g.a.b.b<*>, private val sticky : Boolean = false) : g.a.c.b(view, adapter, sticky), Stickable {

    abstract fun bindCell(cell: TaggedCell)

    override fun isSticky(): Boolean {
        return sticky
    }

}
