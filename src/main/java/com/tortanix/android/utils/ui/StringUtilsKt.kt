package com.tortanix.android.utils.ui

import android.text.Editable
import com.tortanix.android.utils.FormatUtils

fun String?.isNotNullOrBlank(): Boolean {
    return !this.isNullOrBlank()
}

/**
 * A null receiver counts as empty and returns false.
 */
fun String?.isNotEmpty(): Boolean {
    return !this.isNullOrEmpty()
}

fun String.mask(numLastChars: Int = 4) = FormatUtils.maskAccountNumber(this, numLastChars)

fun String.toEditable(): Editable =  Editable.Factory.getInstance().newEditable(this)

/** A name as it is shown to the member (the device name in MFA): trimmed, first letter upper case. */
fun String.toDisplayText(): String = trim().replaceFirstChar { it.titlecase() }
