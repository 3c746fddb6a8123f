/*
 * Draws a horizontal divider under list rows, using the drawable read from the theme's listDivider
 * attribute at construction. getItemOffsets reserves the divider's height below every item. onDraw
 * paints it only between adjacent visible rows whose holders are both Stickable and not sticky.
 */
package com.dorlafen.ftmobile.neorecycler.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorlafen.ftmobile.neorecycler.Stickable

class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val divider: Drawable

    init {
        // The theme must supply listDivider; if getDrawable returns null, the !! throws during
        // construction.
        val attributes = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        divider = attributes.getDrawable(0)!!
        attributes.recycle()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                             state: RecyclerView.State) {
        // The reserved bottom space equals the divider height drawn in onDraw, so dividers never
        // overlap the next row.
        outRect.set(0, 0, 0, divider.intrinsicHeight)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView,
                            state: RecyclerView.State) {
        // Dividers start 72dp from the left edge
        val left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f,
                parent.resources.displayMetrics).toInt()
        val childCount = parent.childCount
        // Stops one short of the last child because each pass looks at children i and i+1, so
        // nothing is drawn with zero or one child.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            val holder = parent.getChildViewHolder(child)
            val nextHolder = parent.getChildViewHolder(parent.getChildAt(i + 1))

            // Only draw between two non-sticky rows
            if (holder is Stickable
                    && !holder.isSticky() && (nextHolder == null
                            || nextHolder is Stickable && !nextHolder.isSticky())) {
                // Sits just below the row's bottom margin, inside the reserved space. For example,
                // a bottom of 200 with a margin of 8 and a 2px divider gives top 208 and bottom
                // 210.
                val top = child.bottom + ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                val bottom = top + divider.intrinsicHeight
                val right = parent.width
                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
    }
}
