package com.dorlafen.ftmobile.networking.stores.summary.model

/**
 * Represents a simplified loan grouping
 */
enum class SummaryLoanGroup {
    MORTGAGE,
    LINE_OF_CREDIT,
    DEFAULT
}
