/*
 * Wraps a single non-null HistoryDepositDetail under the property named details.
 */
package com.dorlafen.ftmobile.networking.stores.history.response

import com.dorlafen.ftmobile.networking.stores.history.model.HistoryDepositDetail

data class HistoryDepositDetailResponse(
    val details: HistoryDepositDetail
)
