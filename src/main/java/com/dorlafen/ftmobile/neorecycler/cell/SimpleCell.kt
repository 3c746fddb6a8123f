package com.dorlafen.ftmobile.neorecycler.cell

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorlafen.ftmobile.neorecycler.HeaderHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import java.io.Serializable

/**
 * Extend [CellOptions] to support header and other "passing" cells
 */
abstract class SimpleCell : CellOptions(), Serializable {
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
    ): HeaderHolder
}
