/*
 * Carries one suffix's interest, withholding and penalty totals, each given as a BigDecimal for
 * this year and for last year.
 */
package com.dorlafen.ftmobile.networking.stores.ytd

import java.math.BigDecimal

data class YTDSuffix (
    val suffix: String,
    val description: String,
    val suffixType: YTDSuffixType,
    val interestThisYear: BigDecimal,
    val interestLastYear: BigDecimal,
    val withholdingThisYear: BigDecimal,
    val withholdingLastYear: BigDecimal,
    val penaltiesThisYear: BigDecimal,
    val penaltiesLastYear: BigDecimal
)
