/*
 * Holds quick access state in a singleton whose properties read and write straight through to the
 * injected SharedPreferencesStore, so the values persist. Setting the token also drives the
 * enrolled and invalidated flags, and hasValidToken checks the stored JWT against the current user
 * from UserInfoStore.
 */
package com.dorlafen.ftmobile.networking.stores.quickaccess

import com.auth0.android.jwt.JWT
import com.dorlafen.ftmobile.model.SharedPreferencesStore
import com.dorlafen.ftmobile.networking.stores.quickaccess.model.response.QuickHistoryResponse
import com.dorlafen.ftmobile.networking.stores.quickaccess.model.response.QuickSuffixInfo
import com.dorlafen.ftmobile.networking.stores.quickaccess.model.response.QuickSummaryResponse
import com.dorlafen.ftmobile.networking.stores.summary.model.SuffixType
import com.dorlafen.ftmobile.networking.stores.summary.model.response.SummaryResponse
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoStore

import org.koin.java.KoinJavaComponent
import org.threeten.bp.LocalDateTime

object QuickAccessImpl {
    private val prefs: SharedPreferencesStore by KoinJavaComponent.inject(SharedPreferencesStore::class.java)
    private val userInfoStore: UserInfoStore by KoinJavaComponent.inject(UserInfoStore::class.java)

    /**
     * A non-blank value marks the user enrolled and clears the invalidated flag, while null or
     * blank does the opposite; token = null leaves isEnrolled false and invalidatedToken true.
     */
    var token: String?
        get() = prefs.quickAccessToken
        set(value) {
            prefs.quickAccessToken = value
            isEnrolled = !value.isNullOrBlank()
            invalidatedToken = value.isNullOrBlank()
        }

    /**
     * A preference that was never written reads as false, and invalidatedToken below works the
     * same way.
     */
    var isEnrolled: Boolean
        get() = prefs.enrolledInQuickAccess ?: false
        set(value) {
            prefs.enrolledInQuickAccess = value
        }

    var quickSummaryData: QuickAccessData?
        get() = prefs.quickSummaryData
        set(value) {
            prefs.quickSummaryData = value
        }

    var quickHistoryData: QuickHistoryResponse?
        get() = prefs.quickHistoryData
        set(value) {
            prefs.quickHistoryData = value
        }

    var invalidatedToken: Boolean
        get() = prefs.invalidatedQuickAccessToken ?: false
        set(value) {
            prefs.invalidatedQuickAccessToken = value
        }

    val hasValidToken: Boolean
        get() {
            // Any failure yields false, such as no token, an unparsable JWT, a missing claim or no
            // user info. A true result needs enrollment, a subject equal to the username and an
            // account claim equal to the current account number.
            return try {
                val jwt = JWT(token!!)
                isEnrolled
                    && jwt.subject!! == userInfoStore.userInfo!!.username
                    && jwt.getClaim("account").asString()!! == userInfoStore.userInfo!!.currentAccountNumber
            } catch (e: Exception) {
                false
            }
        }

    // Rebuilds the cached quick summary from the shares, loans and certificates of a live summary.
    fun updateDataFromLiveSummary(summary: SummaryResponse) {
        // Nothing is created here when no quick summary is cached.
        if (quickSummaryData == null) {
            return
        }
        // Entries go in the order shares, loans, certificates, each tagged with its SuffixType.
        val mapped = mutableListOf<QuickSuffixInfo>()
        mapped += summary.shares.map {
            QuickSuffixInfo(SuffixType.SHARE, it.suffix, it.suffixColor, it.description, it.balance)
        }
        mapped += summary.loans.map {
            QuickSuffixInfo(SuffixType.LOAN, it.suffix, it.suffixColor, it.description, it.balance)
        }
        mapped += summary.certs.map {
            QuickSuffixInfo(SuffixType.CERTIFICATE, it.suffix, it.suffixColor, it.description, it.balance)
        }
        // copy keeps the other fields, such as selectedSuffixes, while it replaces the summary and
        // stamps the update time.
        quickSummaryData = quickSummaryData?.copy(summary = QuickSummaryResponse(mapped), lastUpdate = LocalDateTime.now())
    }
}
