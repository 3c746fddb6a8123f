/*
 * Pairs a suffix string with a HistoryFilterInfo holding the filter criteria.
 */
package com.dorlafen.ftmobile.networking.stores.history.model.request

data class HistoryFilterRequest(val suffix: String, val filterInfo: HistoryFilterInfo)
