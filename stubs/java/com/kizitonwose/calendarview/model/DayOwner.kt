// Stand-in for the calendar view library (com.kizitonwose.calendarview 0.3.x), which the registry
// doesn't serve; written from the app's callers in com.dorlafen.ftmobile.view.picker.
package com.kizitonwose.calendarview.model

/** Which month a day cell belongs to: in-dates come from the previous month, out-dates from the next. */
enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }
