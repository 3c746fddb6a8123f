/*
 * One share of a deposit, giving its account, suffix and amount, none nullable.
 */
package com.dorlafen.ftmobile.networking.stores.history.model

import java.io.Serializable
import java.math.BigDecimal

data class HistoryDepositDetailDistribution(
    val account: String,
    val suffix: String,
    val amount: BigDecimal
): Serializable
