/*
 * Three history-table flags on a TortanixFeature; only showPendingTransactions defaults to true.
 */
package com.tortanix.android.config.tortanix.features

data class HistoryTableFeature(
    val swapLoanHistoryColor: Boolean = false,
    val showPendingTransactions: Boolean = true,
    val showEffectiveDateInHistoryTable: Boolean = false
) : TortanixFeature()
