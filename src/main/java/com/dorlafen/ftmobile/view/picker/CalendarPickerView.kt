/*
 * Shows a paged month calendar, four months wide around the current month, from which the user
 * picks one date. The calendar library calls the day binder and month header binder to fill
 * DayViewHolder and MonthHeaderHolder containers. A tap on a day calls selectDate, which stores
 * the date, asks the calendar to rebind the old and new days, then fires onDateSelected. An
 * optional DateValidator decides which dates can be picked and which are greyed out.
 */
package com.dorlafen.ftmobile.view.picker

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import com.dorlafen.ftmobile.binding.HistoryCalendarBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.extensions.setTextColorRes
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.model.OutDateStyle
import com.kizitonwose.calendarview.model.ScrollMode
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.utils.next
import com.kizitonwose.calendarview.utils.previous
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.WeekFields
import java.util.Locale

class CalendarPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleRes) {

    /**
     * Full month name alone, used for months in today's year; titleFormatter adds the year for
     * other years.
     */
    private val monthFormatter = DateTimeFormatter.ofPattern("MMMM")
    private val titleFormatter
            = DateTimeFormatter.ofPattern("MMM yyyy")
    /**
     * Fixed at construction, so the today dot and the title's year test keep this date for the
     * life of the view.
     */
    private val today = LocalDate.now()

    /**
     * Lazy, so binding happens on first use; the init block's first use comes after inflate, so
     * the child views exist by then.
     */
    val binding by lazy {
        HistoryCalendarBinding.bind(this)
    }

    /**
     * A null or rejected value keeps the previous selection and only logs, so the selection cannot
     * be cleared here. Setting it directly neither redraws the calendar nor fires onDateSelected;
     * only selectDate does both.
     */
    var selectedDate: LocalDate? = null
         set(value) {
            // Only set the value if it's valid
            if (value != null && isValidDate(value)) {
                field = value
            } else {
                Log.d("CalendarPicker", "Invalid date attempted to be set as selectedDate")
            }
        }

    /**
     * Called only from selectDate, after the calendar has been told to redraw both days.
     */
    var onDateSelected: ((LocalDate) -> Unit)? = null

    /**
     * When null, every date counts as valid.
     */
    var validDateChecker: DateValidator? = null

    init {
        inflate(context, R.layout.view_calendar_picker, this)

        setupDayBinder()
        setupMonthHeaderBinder()
        setupListeners()

        // One month back and two ahead: for a current month of May the range is April through
        // July.
        val currentMonth = YearMonth.now()
        val startMonth = currentMonth.minusMonths(1)
        val endMonth = currentMonth.plusMonths(2)
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        binding.calendarView.setup(startMonth, endMonth, firstDayOfWeek)
        binding.calendarView.scrollToMonth(currentMonth)

        binding.calendarView.inDateStyle = InDateStyle.ALL_MONTHS
        binding.calendarView.outDateStyle = OutDateStyle.END_OF_GRID
        binding.calendarView.scrollMode = ScrollMode.PAGED
        // Six rows of seven hold any month, even with leading in-dates and end-of-grid out-dates.
        binding.calendarView.maxRowCount = 6
        binding.calendarView.hasBoundaries = true
    }

    // Rotates the week days so that the locale's first day of the week comes first
    internal fun computeDaysOfWeek(): Array<DayOfWeek> {
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        val daysOfWeek = DayOfWeek.values()
        return daysOfWeek.let {
            if (firstDayOfWeek == DayOfWeek.MONDAY) it else {
                val arrayList = it.toMutableList()
                // For a Sunday-first locale, SUNDAY's ordinal is 6, so the tail [SUNDAY] is
                // followed by MONDAY through SATURDAY. Monday-first locales keep the enum order.
                val sundaySubList = arrayList.subList(firstDayOfWeek.ordinal, arrayList.size)
                arrayList.subList(0, firstDayOfWeek.ordinal).let { offsetDates ->
                    sundaySubList.apply { addAll(offsetDates) }
                }.toTypedArray()
            }
        }
    }

    internal fun selectDate(date: LocalDate) {
        // Picking the current date again, or an invalid one, does nothing, so onDateSelected fires
        // only on a real change.
        if (selectedDate != date && isValidDate(date)) {
            // Captured before overwriting so the previous day also goes through notifyDateChanged;
            // selectedDate already holds the new value by then.
            val oldDate = selectedDate
            selectedDate = date
            oldDate?.let { binding.calendarView.notifyDateChanged(it) }
            binding.calendarView.notifyDateChanged(date)

            onDateSelected?.invoke(date)
        }
    }

    /**
     * Shared by the setter, selectDate and the day binder, so one checker governs both what can be
     * picked and what is greyed.
     */
    fun isValidDate(date: LocalDate): Boolean {
        return validDateChecker?.isValid(date) ?: true
    }

    private fun setupDayBinder() {
        binding.calendarView.dayBinder = object : DayBinder<DayViewHolder> {
            override fun create(view: View) = DayViewHolder(this@CalendarPickerView, view)

            override fun bind(container: DayViewHolder, day: CalendarDay) {
                container.day = day
                val textView = container.dayText
                val dotView = container.dayDot

                // Containers are reused for other days, so color, background and dot are reset on
                // every bind.
                textView.setTextColor(Color.BLACK)
                textView.background = null
                dotView.isVisible = false

                textView.text = day.date.dayOfMonth.toString()

                // Days from neighboring months and invalid dates are greyed and get no highlight
                // or dot.
                if (day.owner == DayOwner.THIS_MONTH && isValidDate(day.date)) {
                    // selectedDate is tested first, so a selected today shows the highlight
                    // without the dot.
                    when (day.date) {
                        selectedDate -> {
                            textView.setTextColorRes(R.color.white)
                            textView.setBackgroundResource(R.drawable.calendar_selected_day)
                        }
                        today -> {
                            dotView.isVisible = true
                        }
                    }
                } else {
                    textView.setTextColorRes(R.color.grey_light)
                }
            }
        }
    }

    private fun setupMonthHeaderBinder() {
        binding.calendarView.monthHeaderBinder = object :
            MonthHeaderFooterBinder<MonthHeaderHolder> {
            override fun create(view: View) = MonthHeaderHolder(this@CalendarPickerView,view)

            override fun bind(container: MonthHeaderHolder, month: CalendarMonth) {
                // The tag marks a legend already filled; the labels are the same for every month,
                // so each container sets them once.
                if (container.legendLayout.tag == null) {
                    container.legendLayout.tag = month.yearMonth

                    container.legendLayout.children.map { it as TextView }.forEachIndexed { index, textView ->
                        val dayOfWeek = container.daysOfWeek[index]
                        // SUNDAY gives "sun", then "Sun".
                        val title = dayOfWeek.name.substring(0, 3).lowercase(Locale.getDefault()).capitalize()
                        textView.text = title
                    }
                }
            }
        }
    }

    private fun setupListeners() {
        binding.calendarView.monthScrollListener = { month ->
            binding.monthTitle.text = if (month.year == today.year) {
                monthFormatter.format(month.yearMonth)
            } else titleFormatter.format(month.yearMonth)
        }

        binding.monthLeft.setOnClickListener {
            // When findFirstVisibleMonth returns null the click does nothing.
            binding.calendarView.findFirstVisibleMonth()?.let {
                binding.calendarView
                    .smoothScrollToMonth(it.yearMonth.previous)
            }
        }

        binding.monthRight.setOnClickListener {
            binding.calendarView.findFirstVisibleMonth()?.let {
                binding.calendarView
                    .smoothScrollToMonth(it.yearMonth.next)
            }
        }
    }

    // Callers also set these properties in their Java accessor form.
    @JvmName("setSelectedDateTo") fun setSelectedDate(value: LocalDate?) { selectedDate = value }
    @JvmName("setOnDateSelectedTo") fun setOnDateSelected(value: ((LocalDate) -> Unit)?) { onDateSelected = value }
    @JvmName("setValidDateCheckerTo") fun setValidDateChecker(value: DateValidator?) { validDateChecker = value }
}
