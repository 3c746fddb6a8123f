/*
 * Holds one pending ACH entry, with a BigDecimal amount, LocalDate dates and terminal details.
 */
package com.dorlafen.ftmobile.networking.stores.holds

import java.math.BigDecimal

import org.threeten.bp.LocalDate

/**
 * Trace number, terminal state, location, city and settlement date default to null, so a
 * constructor call may omit them; every other field must be given.
 */
data class PendingACHData(
        val amount: BigDecimal,
        val suffix: String,
        val suffixDescription: String,
        val effectiveDate: LocalDate,
        val traceNumber: String? = null,
        val terminalTime: String,
        val terminalState: String? = null,
        val terminalLocation: String? = null,
        val terminalCity: String? = null,
        val companyName: String,
        val debitCreditCode: String,
        val settlementDate: LocalDate? = null
)
