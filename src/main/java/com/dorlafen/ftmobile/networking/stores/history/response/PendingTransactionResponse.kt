/*
 * Wraps the pending transactions as one response object.
 */
package com.dorlafen.ftmobile.networking.stores.history.response

data class PendingTransactionResponse(
        val pendingTransactions: List<PendingTransaction>,
)
