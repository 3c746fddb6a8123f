/*
 * Navigation view whose rows come from a list of ItemGroups, flattened in order into one adapter;
 * taps on Grouped items go back to their owning group.
 */
package com.dorlafen.ftmobile.view.widget

import android.content.Context
import android.util.AttributeSet

open class SectionedFlexNavigationView(context: Context, attrs: AttributeSet? = null) :
    ExtendedFlexNavigationView(context, attrs)
{
    lateinit var adapter: SectionAdapter

    var sections: List<ItemGroup> = listOf()
        set(value) {
            // An equal list is ignored, so assigning the same sections again does not re-add the
            // recycler.
            if (value == field) return
            adapter = SectionAdapter(value.map { it.getAllItems() }.flatten())
            recycler.adapter = adapter
            value.forEach { it.reset() }
            addView(recycler)
            field = value
        }

    inner class SectionAdapter(items: List<Item>) : ItemAdapter(items) {
        override fun onItemClick(item: Item) {
            if (item is Grouped) {
                item.group.onItemTapped(item)
            }
        }
    }
}
