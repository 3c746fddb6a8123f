// Stand-in for the calendar view library (com.kizitonwose.calendarview 0.3.x), which the registry
// doesn't serve; written from the app's callers in com.dorlafen.ftmobile.view.picker.
package com.kizitonwose.calendarview.model

import org.threeten.bp.YearMonth

/** A month with its days laid out in weeks, in-dates and out-dates included. */
data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>) {
    val year: Int get() = yearMonth.year
}
