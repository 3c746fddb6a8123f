/*
 * Holds the parsed item list, which defaults to empty when constructed without one.
 */
package com.dorlafen.ftmobile.networking.stores.nsf

data class OutstandingNSFResponse(val nonSufficientFunds: List<OutstandingItem> = listOf())
