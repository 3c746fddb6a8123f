package com.dorlafen.ftmobile.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.dorlafen.ftmobile.model.CurrencyTextWatcher

/** An amount field: the digits typed are read as cents and shown as currency (CurrencyTextWatcher). */
class CurrencyFormatEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    init {
        addTextChangedListener(CurrencyTextWatcher())
    }

    /** The amount shown, or 0 when the field is blank. */
    fun getDoubleBlankAsZero(): Double = text.toString().replace(Regex("\\D"), "").toDoubleOrNull()?.div(100) ?: 0.0
}
