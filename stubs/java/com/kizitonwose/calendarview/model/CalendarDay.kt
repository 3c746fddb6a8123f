// Stand-in for the calendar view library (com.kizitonwose.calendarview 0.3.x), which the registry
// doesn't serve; written from the app's callers in com.dorlafen.ftmobile.view.picker.
package com.kizitonwose.calendarview.model

import org.threeten.bp.LocalDate

data class CalendarDay(val date: LocalDate, val owner: DayOwner)
