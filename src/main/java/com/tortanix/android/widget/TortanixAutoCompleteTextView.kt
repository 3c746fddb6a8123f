package com.tortanix.android.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.MaterialAutoCompleteTextView

/** The drop-down field of the loan calculator and the locator (an exposed drop-down menu). */
class TortanixAutoCompleteTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialAutoCompleteTextView(context, attrs) {
    /** An exposed drop-down lists every choice: its text (restored after Back, too) filters none out. */
    override fun performFiltering(text: CharSequence?, keyCode: Int) = super.performFiltering("", keyCode)
}
