/*
 * Holds one outstanding item's suffix, amount, and draft and trace numbers, with display text
 * derived from them.
 */
package com.dorlafen.ftmobile.networking.stores.nsf

import java.math.BigDecimal

data class OutstandingItem(
    val suffix: String,
    val draftAmount: BigDecimal,
    val draftNum: String,
    val traceNum: String
) {
    val mainText get() = draftAmount.toString()
    val subText: String? get() = draftNum
}
