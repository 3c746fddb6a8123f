/*
 * Holds a month header's legend row and the locale-ordered weekdays, computed once per holder,
 * that label it by index.
 */
package com.dorlafen.ftmobile.view.picker

import android.view.View
import com.dorlafen.ftmobile.binding.LegendBinding
import com.kizitonwose.calendarview.ui.ViewContainer

class MonthHeaderHolder(picker: CalendarPickerView, view: View) : ViewContainer(view) {
    private val binding = LegendBinding.bind(view)
    val daysOfWeek = picker.computeDaysOfWeek()
    val legendLayout = binding.legendLayout
}
