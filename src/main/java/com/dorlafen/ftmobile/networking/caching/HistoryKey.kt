/*
 * Value-compared key made of a suffix plus an optional year and month.
 */
package com.dorlafen.ftmobile.networking.caching

data class HistoryKey(
    val suffix: String,
    val year: Int? = null,
    val month: Int? = null
)
