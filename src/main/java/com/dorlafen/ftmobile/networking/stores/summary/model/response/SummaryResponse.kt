/*
 * Holds a summary's share, loan and certificate lists and answers suffix lookups and balance
 * totals over them. Suffix lookups search shares, then loans, then certificates, and the color
 * lookup reuses that search. Totals fold one list's balances into a BigDecimal rescaled to two
 * decimals.
 */
package com.dorlafen.ftmobile.networking.stores.summary.model.response

import com.dorlafen.ftmobile.networking.stores.summary.model.CertData
import com.dorlafen.ftmobile.networking.stores.summary.model.LoanData
import com.dorlafen.ftmobile.networking.stores.summary.model.ShareData
import com.dorlafen.ftmobile.networking.stores.summary.model.SummaryData
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The account summary: shares, loans and certificates
 */
data class SummaryResponse(
    val shares: List<ShareData> = emptyList(),
    val loans: List<LoanData> = emptyList(),
    val certs: List<CertData> = emptyList()
) {
    /**
     * Takes the first match in search order, so a suffix found in both shares and loans resolves
     * to the share; null when no list has it.
     */
    fun summaryDataFromSuffix(suffix: String): SummaryData? {
        shares.firstOrNull { it.suffix == suffix }?.let { return it }
        loans.firstOrNull { it.suffix == suffix }?.let { return it }
        certs.firstOrNull { it.suffix == suffix }?.let { return it }

        return null
    }

    /**
     * Null when no account has the suffix; otherwise that account's color with a leading hash.
     */
    fun colorForSuffix(suffix: String): String? {
        return summaryDataFromSuffix(suffix)?.suffixColorAsHexString
    }

    fun totalShareBalance(): BigDecimal = totalBalance(shares)

    fun totalLoanBalance(): BigDecimal = totalBalance(loans)

    fun totalCertBalance(): BigDecimal = totalBalance(certs)

    fun totalShareAvailable(): BigDecimal = totalAvailableBalance(shares)

    fun totalLoanAvailable(): BigDecimal = totalAvailableBalance(loans)

    /**
     * Starts from 0.00 and rescales the sum, so an empty list gives 0.00; a sum of 3.005 becomes
     * 3.00 under HALF_DOWN.
     */
    private fun totalAvailableBalance(data: List<SummaryData>): BigDecimal =
        data.fold(BigDecimal(0.0).setScale(2, RoundingMode.HALF_DOWN)) { sum, element ->
            sum.add(element.availableBalance)
        }.setScale(2, RoundingMode.HALF_DOWN)

    /**
     * Same fold as the available total but over balance, for example 1.10 plus 2.255 gives 3.355,
     * which rounds to 3.35.
     */
    private fun totalBalance(data: List<SummaryData>): BigDecimal =
        data.fold(BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN)) { total, next ->
            total.add(next.balance)
        }.setScale(2, RoundingMode.HALF_DOWN)
}
