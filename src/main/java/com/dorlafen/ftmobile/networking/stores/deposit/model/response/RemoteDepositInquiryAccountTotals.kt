/*
 * Carries an account's running daily, monthly and outstanding deposit amounts and counts as
 * mutable, non-null fields.
 */
package com.dorlafen.ftmobile.networking.stores.deposit.model.response

import java.math.BigDecimal

data class RemoteDepositInquiryAccountTotals(
    var dailyAmount: BigDecimal,
    var monthlyAmount: BigDecimal,
    var outstandingAmount: BigDecimal,
    var dailyCount: Int,
    var monthlyCount: Int,
    var outstandingCount: Int
)
