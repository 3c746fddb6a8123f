/*
 * Models one hold record. The JsonProperty annotations map the JSON keys initialHoldDateISO and
 * releaseDateISO onto the two date fields, which are typed as date-only LocalDate values.
 */
package com.dorlafen.ftmobile.networking.stores.holds

import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal
import org.threeten.bp.LocalDate

data class HoldData(
        val amount: BigDecimal,
        @JsonProperty("initialHoldDateISO")
        val initialHoldDate: LocalDate,
        @JsonProperty("releaseDateISO")
        val releaseDate: LocalDate,
        val days: Int,
        val suffix: String,
        val suffixDescription: String,
        val reason: String,
        val location: String,
        val debitCreditCode: String
)
