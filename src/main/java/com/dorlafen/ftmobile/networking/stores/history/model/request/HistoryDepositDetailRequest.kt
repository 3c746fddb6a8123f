/*
 * Carries the suffix, date parts and reference number that identify one deposit for a detail
 * request, all as strings.
 */
package com.dorlafen.ftmobile.networking.stores.history.model.request

import com.dorlafen.ftmobile.networking.stores.history.response.HistoryRecord

data class HistoryDepositDetailRequest(
    val suffix: String,
    val year: String,
    val month: String,
    val day: String,
    val referenceNumber: String,
    val index: String? = null
) {
    /**
     * Splits effectiveDate into unpadded numbers, so 5 March 2024 gives year "2024", month "3" and
     * day "5"; index stays null, and a null referenceNumber throws.
     */
    constructor(suffix: String, record: HistoryRecord): this(
        suffix = suffix,
        year = record.effectiveDate.year.toString(),
        month = record.effectiveDate.monthValue.toString(),
        day = record.effectiveDate.dayOfMonth.toString(),
        referenceNumber = record.referenceNumber!!
    )
}
