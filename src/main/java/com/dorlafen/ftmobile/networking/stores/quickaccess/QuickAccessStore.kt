/*
 * Connects QuickAccessAPI requests to DataCache instances whose success callbacks save the results
 * into the QuickAccessImpl singleton. Token, summary and history responses reach shared
 * preferences through it. unenroll removes that state and also stops the scheduled updates and the
 * shortcuts.
 */
package com.dorlafen.ftmobile.networking.stores.quickaccess

import android.content.Context
import android.os.Build

import com.dorlafen.ftmobile.networking.caching.DataCache
import com.dorlafen.ftmobile.networking.stores.quickaccess.model.response.QuickHistoryResponse
import com.tortanix.android.ui.quickaccess.QuickAccessShortcuts
import com.tortanix.android.ui.quickaccess.QuickAccessUpdateWorker

import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime

class QuickAccessStore(val api: QuickAccessAPI) {
    val impl = QuickAccessImpl

    /**
     * Read once at construction, so later enrollment changes do not update it.
     */
    var hasSeenDisclosure = impl.isEnrolled

    /**
     * On success the token setter runs first. The explicit reset after it keeps invalidatedToken
     * false even when the returned token is blank.
     */
    val updateToken = DataCache(
        timeout = Duration.ZERO,
        executeOnSuccess = {
            impl.token = it.token
            impl.invalidatedToken = false
        },
        requestData = api::createQuickAccessToken,
    )

    /**
     * Existing selections are kept while the summary still returns them: [A, B] with [B, C]
     * gives [B]. Nothing is stored when no summary is cached.
     */
    val quickSummary = DataCache(
        executeOnSuccess = {
            impl.quickSummaryData = impl.quickSummaryData?.copy(
                summary = it,
                lastUpdate = LocalDateTime.now(),
                selectedSuffixes = (impl.quickSummaryData?.selectedSuffixes?.intersect(it.suffixes.map { suffix ->
                    suffix.suffix
                })
                    ?.toList()) ?: ArrayList()
            )
        },
        requestData = api::fetchQuickSummary,
    )

    /**
     * Each call builds a fresh cache for the given suffixes. Its result replaces the stored
     * history, whatever suffixes that history covered.
     */
    val quickHistory = fun(suffixes: List<String>): DataCache<QuickHistoryResponse> {
        return DataCache(
            executeOnSuccess = {
                impl.quickHistoryData = it
            },
            requestData = { api.fetchQuickHistory(suffixes) },
        )
    }

    /**
     * Clears only the summary cache; the token and the history stay.
     */
    fun clear() {
        quickSummary.clearData()
    }

    fun unenroll(context: Context) {
        clear()
        // Clearing the token already sets isEnrolled false and invalidatedToken true.
        impl.token = null
        impl.quickSummaryData = null
        impl.isEnrolled = false
        QuickAccessUpdateWorker.cancelUpdates(context)
        // Shortcuts are disabled only on API level 25 (N_MR1) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            QuickAccessShortcuts.disableShortcuts(context)
        }
    }
}
