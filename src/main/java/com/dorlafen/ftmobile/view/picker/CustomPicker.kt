package com.dorlafen.ftmobile.view.picker

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A tappable row that shows a title above the value picked; the owner opens the picker on click. */
class CustomPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleText = TextView(context)
    private val valueText = TextView(context)

    init {
        orientation = VERTICAL
        isClickable = true
        addView(titleText)
        addView(valueText)
    }

    fun setTitle(title: String) {
        titleText.text = title
    }

    fun setValue(value: String) {
        valueText.text = value
    }
}
