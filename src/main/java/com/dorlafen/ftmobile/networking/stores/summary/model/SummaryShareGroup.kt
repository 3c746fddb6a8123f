package com.dorlafen.ftmobile.networking.stores.summary.model

/**
 * Represents a simplified share group
 */
enum class SummaryShareGroup {
    SAVINGS,
    CHECKING,
    DEFAULT
}
