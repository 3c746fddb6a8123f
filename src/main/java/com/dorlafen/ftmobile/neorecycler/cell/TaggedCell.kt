package com.dorlafen.ftmobile.neorecycler.cell

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorlafen.ftmobile.neorecycler.CellHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import java.io.Serializable

/**
 * Extends [CellOptions] to provide tagged cells.
 *
 * @property tag The tag of this cell
 */
abstract class TaggedCell : CellOptions(), Serializable {
    /**
     * tag is declared in the class body rather than the constructor, so the equals and hashCode
     * generated for data class subclasses leave it out unless a subclass adds it.
     */
    var tag: Any? = null
    @JvmName("setTagTo") fun setTag(tag: Any?) { this.tag = tag } // also called in its Java accessor form

    /**
     * The layout id for this cell
     */
    abstract val layoutId: Int

    /**
     * Create a view holder for this cell
     *
     * @param view The view from [layoutId]
     * @param adapter The adapter
     * @return A view holder for this cell
     */
    abstract fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): CellHolder
}
