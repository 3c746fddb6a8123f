// Stand-in for the calendar view library (com.kizitonwose.calendarview 0.3.x), which the registry
// doesn't serve; written from the app's callers in com.dorlafen.ftmobile.view.picker.
package com.kizitonwose.calendarview.ui

import android.view.View

/** Holds the views of one day cell or month header, made once per inflated layout. */
abstract class ViewContainer(val view: View)
