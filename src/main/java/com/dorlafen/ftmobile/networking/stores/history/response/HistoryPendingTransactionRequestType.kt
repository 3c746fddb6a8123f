/*
 * Enumerates two pending-history request types, PENDINGACH and TRANSACTION, carrying no data.
 */
package com.dorlafen.ftmobile.networking.stores.history.response

enum class HistoryPendingTransactionRequestType {
  PENDINGACH, TRANSACTION
}
