/*
 * One history entry pairing a description with a BigDecimal amount and a zoneless LocalDateTime.
 */
package com.dorlafen.ftmobile.networking.stores.quickaccess.model.response

import java.math.BigDecimal
import java.time.LocalDateTime

data class QuickHistoryRecord(
    val description: String,
    val amount: BigDecimal,
    val date: LocalDateTime
)
