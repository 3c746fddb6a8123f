// Stand-in for the calendar view library (com.kizitonwose.calendarview 0.3.x), which the registry
// doesn't serve; written from the app's callers in com.dorlafen.ftmobile.view.picker.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dorlafen.ftmobile.ced.R
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.model.OutDateStyle
import com.kizitonwose.calendarview.model.ScrollMode
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.temporal.ChronoUnit

/**
 * A horizontal list of the months from startMonth to endMonth. Each month shows its header from
 * monthHeaderResource, bound through monthHeaderBinder, above its weeks of day cells from
 * dayViewResource, bound through dayBinder.
 */
class CalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var dayBinder: DayBinder<*>? = null
        set(value) { field = value; relayout() }
    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) { field = value; relayout() }
    var dayViewResource = 0
        set(value) { field = value; relayout() }
    var monthHeaderResource = 0
        set(value) { field = value; relayout() }

    /** Called with the month shown whenever it changes, once the scrolling has stopped. */
    var monthScrollListener: ((CalendarMonth) -> Unit)? = null

    var inDateStyle = InDateStyle.ALL_MONTHS
        set(value) { field = value; refresh() }
    var outDateStyle = OutDateStyle.END_OF_ROW
        set(value) { field = value; refresh() }
    var maxRowCount = 6
        set(value) { field = value; refresh() }
    /** Months are always laid out one to a page, the way hasBoundaries = true does. */
    var hasBoundaries = true

    var scrollMode = ScrollMode.CONTINUOUS
        set(value) {
            field = value
            snapHelper.attachToRecyclerView(if (value == ScrollMode.PAGED) this else null)
        }

    private val snapHelper = PagerSnapHelper()
    private var startMonth: YearMonth? = null
    private var endMonth: YearMonth? = null
    private var firstDayOfWeek = DayOfWeek.MONDAY
    private var shownMonth: YearMonth? = null
    // The view type of the month pages: bumped when the layouts or binders change so that pages
    // made with the old ones are not reused.
    private var layoutVersion = 0

    init {
        // Only the day and header layouts are read from XML here; the library also reads
        // attributes such as cv_orientation, cv_inDateStyle, cv_outDateStyle, cv_maxRowCount,
        // cv_hasBoundaries and cv_scrollMode.
        val a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView, defStyleAttr, 0)
        dayViewResource = a.getResourceId(R.styleable.CalendarView_cv_dayViewResource, 0)
        monthHeaderResource = a.getResourceId(R.styleable.CalendarView_cv_monthHeaderResource, 0)
        a.recycle()
        // Months always scroll horizontally in this stub, while the library can also lay them out
        // vertically through its orientation setting.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = MonthAdapter()
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) notifyMonthScrollListenerIfNeeded()
            }

            // Also called with (0, 0) after a layout that changes the visible range.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (scrollState == SCROLL_STATE_IDLE) notifyMonthScrollListenerIfNeeded()
            }
        })
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        refresh()
    }

    fun scrollToMonth(month: YearMonth) {
        positionOf(month)?.let { (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(it, 0) }
    }

    fun smoothScrollToMonth(month: YearMonth) {
        positionOf(month)?.let { smoothScrollToPosition(it) }
    }

    /** Rebinds the cells of that date, in its own month and where it is an in- or out-date. */
    fun notifyDateChanged(date: LocalDate) {
        val month = YearMonth.from(date)
        listOf(month.minusMonths(1), month, month.plusMonths(1)).forEach { ym ->
            positionOf(ym)?.let { adapter?.notifyItemChanged(it, date) }
        }
    }

    fun findFirstVisibleMonth(): CalendarMonth? {
        val position = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        return if (position == NO_POSITION) null else monthAt(position)
    }

    private fun notifyMonthScrollListenerIfNeeded() {
        val month = findFirstVisibleMonth() ?: return
        if (month.yearMonth != shownMonth) {
            shownMonth = month.yearMonth
            monthScrollListener?.invoke(month)
        }
    }

    private fun monthCount(): Int {
        val start = startMonth ?: return 0
        return ChronoUnit.MONTHS.between(start, endMonth).toInt() + 1
    }

    private fun positionOf(month: YearMonth): Int? {
        val start = startMonth ?: return null
        return ChronoUnit.MONTHS.between(start, month).toInt().takeIf { it in 0 until monthCount() }
    }

    private fun column(date: LocalDate) = (date.dayOfWeek.value - firstDayOfWeek.value + 7) % 7

    private fun monthAt(position: Int): CalendarMonth {
        val yearMonth = startMonth!!.plusMonths(position.toLong())
        val first = yearMonth.atDay(1)
        val last = yearMonth.atEndOfMonth()
        val gridStart = first.minusDays(column(first).toLong())
        val weeks = (ChronoUnit.DAYS.between(gridStart, last) / 7 + 1).toInt()
        val withInDates = inDateStyle == InDateStyle.ALL_MONTHS ||
            (inDateStyle == InDateStyle.FIRST_MONTH && position == 0)
        // Here maxRowCount only pads END_OF_GRID months up to that many weeks and never limits a
        // month. With hasBoundaries, the library instead splits a month with more weeks than
        // maxRowCount into several pages of the same month.
        val rows = if (outDateStyle == OutDateStyle.END_OF_GRID) maxOf(weeks, maxRowCount) else weeks
        val gridEnd = if (outDateStyle == OutDateStyle.NONE) last else gridStart.plusDays(rows * 7L - 1)
        val days = generateSequence(if (withInDates) gridStart else first) { it.plusDays(1) }
            .takeWhile { !it.isAfter(gridEnd) }
            .map {
                CalendarDay(it, when {
                    it.isBefore(first) -> DayOwner.PREVIOUS_MONTH
                    it.isAfter(last) -> DayOwner.NEXT_MONTH
                    else -> DayOwner.THIS_MONTH
                })
            }
        return CalendarMonth(yearMonth, days.groupBy { ChronoUnit.DAYS.between(gridStart, it.date) / 7 }.values.toList())
    }

    @Suppress("NotifyDataSetChanged")
    private fun refresh() {
        adapter?.notifyDataSetChanged()
    }

    private fun relayout() {
        layoutVersion++
        refresh()
    }

    private class DayCell(val view: View, val container: ViewContainer?) {
        var day: CalendarDay? = null
    }

    private inner class MonthHolder(val page: LinearLayout) : ViewHolder(page) {
        val binder = dayBinder
        val headerBinder = monthHeaderBinder
        val header = monthHeaderResource.takeIf { it != 0 }?.let {
            val view = LayoutInflater.from(context).inflate(it, page, false)
            page.addView(view)
            headerBinder?.create(view)
        }
        val rows = ArrayList<Pair<LinearLayout, List<DayCell>>>()

        @Suppress("UNCHECKED_CAST")
        fun bind(month: CalendarMonth) {
            header?.let { (headerBinder as MonthHeaderFooterBinder<ViewContainer>).bind(it, month) }
            if (dayViewResource == 0) return
            while (rows.size < month.weekDays.size) rows.add(addRow())
            rows.forEachIndexed { index, (row, cells) ->
                val week = month.weekDays.getOrNull(index)
                row.visibility = if (week == null) View.GONE else View.VISIBLE
                cells.forEach { it.day = null }
                week?.forEach { cells[column(it.date)].day = it }
                cells.forEach(::bindCell)
            }
        }

        fun bindDate(date: LocalDate) {
            rows.forEach { (_, cells) -> cells.filter { it.day?.date == date }.forEach(::bindCell) }
        }

        @Suppress("UNCHECKED_CAST")
        private fun bindCell(cell: DayCell) {
            val day = cell.day
            cell.view.visibility = if (day == null) View.INVISIBLE else View.VISIBLE
            if (day != null && cell.container != null) {
                (binder as DayBinder<ViewContainer>).bind(cell.container, day)
            }
        }

        private fun addRow(): Pair<LinearLayout, List<DayCell>> {
            val row = LinearLayout(context)
            val cells = List(7) {
                val view = LayoutInflater.from(context).inflate(dayViewResource, row, false)
                // Each cell takes a seventh of the row's width and keeps the height from its own
                // layout. By default the library sizes cells as squares, a seventh of the width in
                // both directions.
                view.layoutParams = LinearLayout.LayoutParams(0, view.layoutParams.height, 1f)
                row.addView(view)
                DayCell(view, binder?.create(view))
            }
            page.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return row to cells
        }
    }

    private inner class MonthAdapter : Adapter<MonthHolder>() {
        override fun getItemCount() = monthCount()

        override fun getItemViewType(position: Int) = layoutVersion

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
            val page = LinearLayout(context)
            page.orientation = LinearLayout.VERTICAL
            page.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            return MonthHolder(page)
        }

        override fun onBindViewHolder(holder: MonthHolder, position: Int) = holder.bind(monthAt(position))

        override fun onBindViewHolder(holder: MonthHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isEmpty()) holder.bind(monthAt(position))
            else payloads.forEach { holder.bindDate(it as LocalDate) }
        }
    }
}
