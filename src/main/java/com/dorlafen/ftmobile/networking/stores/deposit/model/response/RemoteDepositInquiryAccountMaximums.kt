/*
 * Holds nullable per-account deposit ceilings; hasLimits and maxAmount treat a null field as no
 * ceiling for that period.
 */
package com.dorlafen.ftmobile.networking.stores.deposit.model.response

import java.math.BigDecimal

class RemoteDepositInquiryAccountMaximums(
    val maxMailinAmount: BigDecimal?,
    val maxDailyAmount: BigDecimal?,
    val maxMonthlyAmount: BigDecimal?,
    val maxOutstandingAmount: BigDecimal?,
    val maxCheckAmount: BigDecimal?,
    val maxDailyCount: Int?,
    val maxMonthlyCount: Int?,
    val maxOutstandingCount: Int?
)
