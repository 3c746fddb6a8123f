// Stand-in for the calendar view library (com.kizitonwose.calendarview 0.3.x), which the registry
// doesn't serve; written from the app's callers in com.dorlafen.ftmobile.view.picker.
package com.kizitonwose.calendarview.model

/** Which months show the previous month's days that fill their first week. */
enum class InDateStyle { ALL_MONTHS, FIRST_MONTH, NONE }
