/*
 * Kinds of history transaction; HistoryRecord parcels them by constant name, so the names must
 * stay stable.
 */
package com.dorlafen.ftmobile.networking.stores.history.response

enum class HistoryTransactionType {
    CREDIT,
    DEBIT,
    DEPOSIT,
    CASH_WITHDRAWAL,
    CHECK_WITHDRAWAL,
    FEE,
    INTEREST,
    DIVIDEND,
    ATM,
    POINT_OF_SALE,
    SERVICE_CHARGE,
    DIRECT_DEPOSIT,
    DIRECT_DEBIT,
    OTHER
}
