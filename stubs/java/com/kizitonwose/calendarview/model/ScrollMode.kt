// Stand-in for the calendar view library (com.kizitonwose.calendarview 0.3.x), which the registry
// doesn't serve; written from the app's callers in com.dorlafen.ftmobile.view.picker.
package com.kizitonwose.calendarview.model

/** PAGED snaps to one month at a time; CONTINUOUS scrolls freely. */
enum class ScrollMode { CONTINUOUS, PAGED }
