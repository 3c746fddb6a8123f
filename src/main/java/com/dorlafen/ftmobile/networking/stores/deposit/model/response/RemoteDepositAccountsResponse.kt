/*
 * Lists deposit suffixes with current and maximum amounts; allowed defaults to false and the
 * suffixes to an empty list.
 */
package com.dorlafen.ftmobile.networking.stores.deposit.model.response

import java.math.BigDecimal

data class RemoteDepositAccountsResponse(
    val depositSuffixes: List<RemoteDepositSuffixInfo> = emptyList(),
    val currentAmount: BigDecimal,
    val maxAmount: BigDecimal,
    val allowed: Boolean = false
)
