/*
 * Holds one pending credit; unlike PendingACHData, its amount is a String rather than a
 * BigDecimal.
 */
package com.dorlafen.ftmobile.networking.stores.holds

import org.threeten.bp.LocalDate

data class PendingCreditData(
        val suffix: String,
        val suffixDescription: String,
        val amount: String,
        val notificationReceivedDate: LocalDate,
        val merchant: String
)
