/*
 * A FrameLayout wrapping a RecyclerView whose CellAdapter is shared with a SectionManager: callers
 * hand sections to manager, and the adapter shows them. Item clicks are traced back through the
 * manager's CellIndex to their source section and cell and passed to onInteractionListener. The
 * decoration, sticky header and stack-from-end properties push a change to the recycler or adapter
 * only when the new value differs.
 */
package com.dorlafen.ftmobile.neorecycler

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import eu.davidea.flexibleadapter.FlexibleAdapter

class TortanixNeoRecyclerView : FrameLayout {

    val adapter = CellAdapter()

    val manager = SectionManager(adapter)

    /**
     * Built during property initialization, before the constructor body adds it as the only child;
     * it starts with a vertical LinearLayoutManager.
     */
    val recycler = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = this@TortanixNeoRecyclerView.adapter
    }

    /**
     * Setting null removes the current decoration from the recycler; a non-null value is added to
     * it.
     */
    var decorator : RecyclerView.ItemDecoration? = null
        set(value) {
            if(value == field) return
            if(value != null) {
                recycler.addItemDecoration(value)
            }else{
                field?.let {
                    recycler.removeItemDecoration(it)
                }
            }
            field = value
        }

    var sticky : Boolean = false
        set(value) {
            if(value == field) return
            field = value
            adapter.setStickyHeaders(value)
        }

    /**
     * Takes effect only while the layout manager is a LinearLayoutManager, which GridLayoutManager
     * also is; the field is stored in either case.
     */
    var stackFromEnd : Boolean = false
        set(value) {
            if(value == field) return
            if(recycler.layoutManager is LinearLayoutManager) {
                (recycler.layoutManager as LinearLayoutManager).setStackFromEnd(value)
            }
            field = value
        }

    constructor(context: Context, attrset: AttributeSet?) : super(context, attrset) {
        addView(recycler)

        adapter.expandItemsAtStartUp()

        // Forwards item clicks to the interaction listener
        adapter.addListener(object : FlexibleAdapter.OnItemClickListener {
            // -1 means the click has no adapter position and is reported as unhandled; headers and
            // other non-cell items have no CellIndex and also return false.
            override fun onItemClick(view: View?, position: Int): Boolean {
                if(position == -1) return false
                var click = false
                val cellIndex = manager.getCellIndex(position)
                cellIndex?.let {
                    val section = manager.sections[it.getSection()]
                    val cell = section.items[it.getCell()]
                    click = onInteractionListener?.onItemInteraction(position, section, cell) ?: false
                }
                return click
            }

        })
    }

    /**
     * Reading saves the layout manager's scroll state, and writing restores it, throwing if no
     * layout manager is set.
     */
    var managerState: Parcelable?
        get() = recycler.layoutManager?.onSaveInstanceState()
        set(state) = setManagerState(state)

    @JvmName("setManagerStateTo") fun setManagerState(state: Parcelable?) {
        recycler.layoutManager!!.onRestoreInstanceState(state)
    }



    /**
     * Replaces the current layout manager with a grid; the defaults give one vertical,
     * non-reversed column.
     */
    fun setGridLayout(
        spanCount: Int = 1,
        orientation: Int = RecyclerView.VERTICAL,
        reverseLayout: Boolean = false
    ) {
        recycler.layoutManager = GridLayoutManager(
            context,
            spanCount,
            orientation,
            reverseLayout
        )
    }

    interface OnInteractionListener {
        /**
         * Return true when the click is handled; the value becomes the adapter click listener's
         * result.
         */
        fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell) : Boolean
    }

    var onInteractionListener : OnInteractionListener? = null

    // Callers also set these properties in their Java accessor form.
    @JvmName("setOnInteractionListenerTo") fun setOnInteractionListener(listener: OnInteractionListener?) { onInteractionListener = listener }
    @JvmName("setDecoratorTo") fun setDecorator(value: RecyclerView.ItemDecoration?) { decorator = value }
    @JvmName("setStickyTo") fun setSticky(value: Boolean) { sticky = value }
}
