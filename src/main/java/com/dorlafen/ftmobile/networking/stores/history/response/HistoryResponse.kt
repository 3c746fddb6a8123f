/*
 * Groups one month's history records with a suffix; yearMonth defaults to yearMonthISO.
 */
package com.dorlafen.ftmobile.networking.stores.history.response

import org.threeten.bp.YearMonth

data class HistoryResponse(
    val yearMonthISO: YearMonth?,
    val suffix: String,
    val records: List<HistoryRecord> = emptyList(),
    val yearMonth: YearMonth? = yearMonthISO
)
