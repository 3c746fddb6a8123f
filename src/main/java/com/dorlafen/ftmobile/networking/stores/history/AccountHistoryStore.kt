/*
 * Wraps AccountHistoryAPI in three KeyedDataCache instances and hands out their data as
 * Observables keyed by account suffix and month. Past months, the current or undated month, and
 * pending transactions each get their own cache. Because the current month has its own cache,
 * clearFirstMonthOfHistory can drop it while older months stay cached. historyMonth picks the
 * cache by comparing the request with a key built from today's local date.
 */
package com.dorlafen.ftmobile.networking.stores.history

import com.dorlafen.ftmobile.networking.caching.HistoryKey
import com.dorlafen.ftmobile.networking.caching.HistoryPendingTransactionsKey
import com.dorlafen.ftmobile.networking.caching.KeyedDataCache
import com.dorlafen.ftmobile.networking.stores.history.response.HistoryResponse
import com.dorlafen.ftmobile.networking.stores.history.response.PendingTransactionResponse
import com.dorlafen.ftmobile.networking.tryData.TryData

import io.reactivex.rxjava3.core.Observable

import org.threeten.bp.LocalDate

class AccountHistoryStore(val api: AccountHistoryAPI) {
    private val historyCache: KeyedDataCache<HistoryKey, HistoryResponse> = KeyedDataCache(
        apiRequest = { key ->
            api.fetchHistory(key)
        })

    /**
     * Fetches exactly as historyCache does; it is kept apart so current-month data can be cleared
     * on its own.
     */
    private val currentMonthCache: KeyedDataCache<HistoryKey, HistoryResponse> = KeyedDataCache(
        apiRequest = { key ->
            api.fetchHistory(key)
        })
    private val pendingTransactionsCache: KeyedDataCache<HistoryPendingTransactionsKey, PendingTransactionResponse> = KeyedDataCache(
        apiRequest = { key ->
            api.fetchPendingTransaction(key)
        })

    fun clear() {
        historyCache.clearData()
        currentMonthCache.clearData()
        pendingTransactionsCache.clearData()
    }

    /**
     * A null suffix empties the whole current-month cache; otherwise only entries for that suffix
     * are removed.
     */
    fun clearFirstMonthOfHistory(suffix: String? = null) {
        if (suffix == null) currentMonthCache.clearData()
        // Removal matches on suffix alone, so every month stored here for that account goes.
        currentMonthCache.keyedCache.keys.forEach {
            if (it.suffix == suffix) {
                currentMonthCache.keyedCache.remove(it)
            }
        }
    }

    // Builds the history key for the current month of the given suffix.
    private fun currentMonthHistoryKey(suffix: String): HistoryKey {
        // LocalDate.now() reads the device clock in the default time zone, so the month boundary
        // follows the device.
        val today = LocalDate.now()
        val currentYear = today.getYear()
        val currentMonth = today.getMonthValue()
        val key = HistoryKey(suffix, currentYear, currentMonth)
        return key
    }

    fun historyMonth(suffix: String, year: Int?, month: Int?): Observable<TryData<HistoryResponse>> {
        val key = HistoryKey(suffix, year, month)
        // A missing year or month means the undated endpoint, which is stored with current-month
        // data.
        if (year == null || month == null) {
            return currentMonthCache.getData(key)
        }
        // A dated request that equals today's month key still goes to currentMonthCache, so
        // clearFirstMonthOfHistory also refreshes it.
        if (key == currentMonthHistoryKey(suffix)) {
            return currentMonthCache.getData(key)
        }
        return historyCache.getData(key)
    }

    fun pendingTransactions(suffix: String): Observable<TryData<PendingTransactionResponse>> {
        // One cache entry per suffix, since the key holds only the suffix.
        val key = HistoryPendingTransactionsKey(suffix)
        return pendingTransactionsCache.getData(key)
    }
}
