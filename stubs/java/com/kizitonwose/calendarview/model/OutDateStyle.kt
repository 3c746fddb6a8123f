// Stand-in for the calendar view library (com.kizitonwose.calendarview 0.3.x), which the registry
// doesn't serve; written from the app's callers in com.dorlafen.ftmobile.view.picker.
package com.kizitonwose.calendarview.model

/** How the next month's days fill a month: to the end of its last week, to the end of a grid of maxRowCount weeks, or not at all. */
enum class OutDateStyle { END_OF_ROW, END_OF_GRID, NONE }
