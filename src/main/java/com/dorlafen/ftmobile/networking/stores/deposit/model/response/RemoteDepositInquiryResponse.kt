/*
 * Models a deposit inquiry reply; its two helpers read only accountMaximums to tell whether period
 * ceilings exist and which amount ceiling is tightest.
 */
package com.dorlafen.ftmobile.networking.stores.deposit.model.response

import java.math.BigDecimal

data class RemoteDepositInquiryResponse(
    val depositAllowed: Boolean = false,
    val accountTotals: RemoteDepositInquiryAccountTotals,
    val accountMaximums: RemoteDepositInquiryAccountMaximums,
    val depositAmountLimit: BigDecimal,
    val checkCountLimit: Int,

    val depositAccounts: List<RemoteDepositSuffixInfo> = emptyList()
) {

    /**
     * True if any daily, monthly or outstanding ceiling is set; maxMailinAmount and maxCheckAmount
     * are not considered.
     */
    fun hasLimits(): Boolean {
        return (
            accountMaximums.maxDailyAmount != null ||
                accountMaximums.maxDailyCount != null ||
                accountMaximums.maxMonthlyAmount != null ||
                accountMaximums.maxMonthlyCount != null ||
                accountMaximums.maxOutstandingAmount != null ||
                accountMaximums.maxOutstandingCount != null
            )
    }

    /**
     * Returns the smallest period amount ceiling, with 99999999 for each missing one; daily 500,
     * monthly null, outstanding 300 gives 300.
     */
    fun maxAmount(): BigDecimal {
        val maxDaily = accountMaximums.maxDailyAmount ?: BigDecimal("99999999")
        val maxMonthly = accountMaximums.maxMonthlyAmount ?: BigDecimal("99999999")
        val maxOutstanding = accountMaximums.maxOutstandingAmount ?: BigDecimal("99999999")
        val max = if ((maxDaily > maxMonthly)) maxMonthly else maxDaily

        return if (max > maxOutstanding) maxOutstanding else max
    }
}
