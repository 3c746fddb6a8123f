/*
 * One pending history entry: an amount, its request type and description, plus optional ACH or
 * hold details that default to null.
 */
package com.dorlafen.ftmobile.networking.stores.history.response

import com.dorlafen.ftmobile.networking.stores.holds.HoldData
import com.dorlafen.ftmobile.networking.stores.holds.PendingACHData
import java.math.BigDecimal

data class PendingTransaction(
        val amount: BigDecimal,
        val type: HistoryPendingTransactionRequestType,
        val description: String,
        val pendingACH: PendingACHData? = null,
        val hold: HoldData? = null,
)
