/*
 * Pairs one deposited check's url string with its amount, both required.
 */
package com.dorlafen.ftmobile.networking.stores.history.model

import java.io.Serializable
import java.math.BigDecimal

data class HistoryDepositDetailCheckInfo(
    val url: String,
    val amount: BigDecimal
): Serializable
