/*
 * Holds the cash, check and cash-back amounts of one deposit plus its check and distribution
 * lists, serializable through java.io.
 */
package com.dorlafen.ftmobile.networking.stores.history.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * Amounts default to null when absent, and both lists default to empty.
 */
data class HistoryDepositDetail(
    val cashAmount: BigDecimal? = null,
    val checkAmount: BigDecimal? = null,
    val cashBack: BigDecimal? = null,
    val checkInfo: List<HistoryDepositDetailCheckInfo> = emptyList(),
    val checkDistribution: List<HistoryDepositDetailDistribution> = emptyList()
): Serializable
