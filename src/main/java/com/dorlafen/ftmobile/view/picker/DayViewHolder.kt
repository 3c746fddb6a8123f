/*
 * Holds one day cell's views and turns a tap on a current-month day into a selectDate call.
 */
package com.dorlafen.ftmobile.view.picker

import android.view.View
import com.dorlafen.ftmobile.binding.CalendarDayBinding
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.ViewContainer

class DayViewHolder(private val calendarPickerView: CalendarPickerView,  view: View) : ViewContainer(view) {
    private val binding = CalendarDayBinding.bind(view)
    val dayText = binding.dayText
    val dayDot = binding.dayDot

    init {
        view.setOnClickListener {
            // Taps on in- and out-dates are ignored; selectDate still rejects invalid dates.
            if (day.owner == DayOwner.THIS_MONTH) {
                calendarPickerView.selectDate(day.date)
            }
        }
    }

    lateinit var day: CalendarDay
}
