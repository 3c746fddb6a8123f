/*
 * Builds account history requests as path segments under "history" and runs each through the
 * shared TortanixEngine, returning the engine's TryData result. The two methods that take request
 * models pass them to TortanixRequest.post; the rest build GET requests from the key's suffix and
 * optional year and month. The HistoryKey overload unpacks the key into the suffix/year/month
 * overload, so both follow one path rule.
 */
package com.dorlafen.ftmobile.networking.stores.history

import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.caching.HistoryKey
import com.dorlafen.ftmobile.networking.caching.HistoryPendingTransactionsKey
import com.dorlafen.ftmobile.networking.stores.history.model.request.HistoryDepositDetailRequest
import com.dorlafen.ftmobile.networking.stores.history.model.request.HistoryFilterRequest
import com.dorlafen.ftmobile.networking.stores.history.response.HistoryDepositDetailResponse
import com.dorlafen.ftmobile.networking.stores.history.response.HistoryResponse
import com.dorlafen.ftmobile.networking.stores.history.response.PendingTransactionResponse
import com.dorlafen.ftmobile.networking.tryData.TryData

class AccountHistoryAPI(private val engine: TortanixEngine) {

    suspend fun fetchFilteredHistory(request: HistoryFilterRequest): TryData<HistoryResponse> {
        // The local name shadows the parameter, so from here on request means the built
        // TortanixRequest.
        val request = TortanixRequest.post(request, "history", "filter")
        return engine.execute<HistoryResponse>(request)
    }


    /**
     * A key missing year or month falls through to the plain history path in the overload.
     */
    suspend fun fetchHistory(key: HistoryKey): TryData<HistoryResponse> {
        return fetchHistory(key.suffix, key.year, key.month)
    }

    suspend fun fetchPendingTransaction(key: HistoryPendingTransactionsKey): TryData<PendingTransactionResponse> {
        // The suffix sits between the fixed segments, so suffix "abc" gives
        // history/abc/pending-transactions.
        val request: TortanixRequest = TortanixRequest.get("history", key.suffix, "pending-transactions")
        return engine.execute<PendingTransactionResponse>(request)
    }

    suspend fun historyDepositDetails(request: HistoryDepositDetailRequest): TryData<HistoryDepositDetailResponse>  {
        val request =TortanixRequest.post(request, "history", "deposit-detail")
        return engine.execute<HistoryDepositDetailResponse>(request)

    }

    suspend fun fetchHistory(suffix: String, year: Int? = null, month: Int? = null): TryData<HistoryResponse> {
        val request =
            if (year != null && month != null)
                TortanixRequest.get("history", suffix, "date-filter", year.toString(), month.toString())
            else
                TortanixRequest.get("history", suffix)
        return engine.execute<HistoryResponse>(request)

    }
}
