/*
 * Top of the summary response: a list of per-suffix info entries.
 */
package com.dorlafen.ftmobile.networking.stores.quickaccess.model.response

data class QuickSummaryResponse(
    val suffixes: List<QuickSuffixInfo>
)
