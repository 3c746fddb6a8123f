/*
 * Decides which dates the picker treats as selectable and normal.
 */
package com.dorlafen.ftmobile.view.picker

import org.threeten.bp.LocalDate

interface DateValidator {
    fun isValid(date: LocalDate): Boolean
}
