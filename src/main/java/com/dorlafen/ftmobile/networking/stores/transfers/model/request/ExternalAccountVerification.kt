/*
 * Carries a pair of BigDecimal amounts together as one request model.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.model.request

import java.math.BigDecimal

data class ExternalAccountVerification(
    val amount1: BigDecimal,
    val amount2: BigDecimal
)
