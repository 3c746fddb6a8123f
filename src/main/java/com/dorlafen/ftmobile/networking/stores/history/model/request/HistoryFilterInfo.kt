/*
 * Carries optional history filter criteria: amount and check-number bounds, a date filter type
 * with start and end dates, and deposit and withdrawal flags.
 */
package com.dorlafen.ftmobile.networking.stores.history.model.request

import java.io.Serializable
import java.math.BigDecimal
import org.threeten.bp.LocalDate

/**
 * All nine properties are mutable and nullable, and each defaults to null.
 */
data class HistoryFilterInfo(
    var amountLow: BigDecimal? = null,
    var amountHigh: BigDecimal? = null,
    var checkLow: String? = null,
    var checkHigh: String? = null,
    var dateFilterType: DateFilterType? = null,
    var startDateISO: LocalDate? = null,
    var endDateISO: LocalDate? = null,
    var depositsEnabled: Boolean? = null,
    var withdrawalsEnabled: Boolean? = null): Serializable
