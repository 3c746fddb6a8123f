/*
 * Value-compared key wrapping a single suffix string.
 */
package com.dorlafen.ftmobile.networking.caching

data class HistoryPendingTransactionsKey(
    val suffix: String
)
