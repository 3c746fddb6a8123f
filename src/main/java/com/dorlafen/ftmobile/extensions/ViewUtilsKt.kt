/*
 * Kotlin extension helpers that resolve color resources and read money amounts from text fields.
 * Money input is parsed to two decimals, and the parsed value can be written back to normalize
 * what the field shows.
 */
package com.dorlafen.ftmobile.extensions

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import java.math.RoundingMode

fun Context.getColorCompat(@ColorRes colorRes: Int) = ContextCompat.getColor(this, colorRes)

/**
 * Returns null when the text is empty or not a number, because the BigDecimal constructor throws
 * and the catch swallows it.
 */
fun EditText.moneyDecimal(): BigDecimal? {
    return try {
        // Rounding mode DOWN truncates toward zero, so "12.349" gives 12.34 and "-1.239" gives
        // -1.23.
        BigDecimal(text.toString()).setScale(2, RoundingMode.DOWN)
    } catch (ex: Exception) {
        null
    }
}

/**
 * Leaves the text unchanged when parsing fails; otherwise "7" becomes "7.00".
 */
fun EditText.moneyFormat() {
    moneyDecimal()?.toString()?.let { setText(it) }
}

fun TextView.setTextColorRes(@ColorRes colorRes: Int) = setTextColor(context.getColorCompat(colorRes))
