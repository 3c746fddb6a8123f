/*
 * Top of the history response: a list of per-suffix groups of records.
 */
package com.dorlafen.ftmobile.networking.stores.quickaccess.model.response

data class QuickHistoryResponse(
    val suffixes: List<QuickHistorySuffix>
)
