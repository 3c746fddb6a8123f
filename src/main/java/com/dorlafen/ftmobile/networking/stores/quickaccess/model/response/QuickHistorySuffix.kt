/*
 * Groups history records under the suffix string they belong to.
 */
package com.dorlafen.ftmobile.networking.stores.quickaccess.model.response

data class QuickHistorySuffix(
    val suffix: String,
    val historyRecords: List<QuickHistoryRecord>
)
