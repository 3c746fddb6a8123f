/*
 * Holds one pledge, with its original and current BigDecimal amounts and an optional release date.
 */
package com.dorlafen.ftmobile.networking.stores.holds

import com.fasterxml.jackson.annotation.JsonProperty

import java.math.BigDecimal

import org.threeten.bp.LocalDate

/**
 * Jackson reads the two dates from the JSON keys initialPledgeDateISO and releaseDateISO;
 * releaseDate defaults to null.
 */
data class PledgeData(
        @JsonProperty("initialPledgeDateISO") val initialPledgeDate: LocalDate,
        @JsonProperty("releaseDateISO") val releaseDate: LocalDate? = null,
        val originalAmount: BigDecimal,
        val currentAmount: BigDecimal,
        val suffix: String,
        val suffixDescription: String,
        val loanNumber: String
)
