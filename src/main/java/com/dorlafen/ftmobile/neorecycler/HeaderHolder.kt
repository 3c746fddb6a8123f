/*
 * Base holder for section header views: subclasses draw a SimpleCell in bindHeader, and the
 * constructor's sticky flag goes to FlexibleViewHolder and is returned by isSticky.
 */
package com.dorlafen.ftmobile.neorecycler

import android.view.View
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import com.dorlafen.ftmobile.neorecycler.cell.SimpleCell

abstract class HeaderHolder(view: View, adapter: FlexibleAdapter<*>, private val sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky), Stickable {

    abstract fun bindHeader(header: SimpleCell)

    override fun isSticky(): Boolean {
        return sticky
    }

}
