/*
 * Describes one suffix for the quick summary: type, label, colour, description and balance.
 */
package com.dorlafen.ftmobile.networking.stores.quickaccess.model.response

import com.dorlafen.ftmobile.networking.stores.summary.model.SuffixType
import java.math.BigDecimal

data class QuickSuffixInfo(
    val type: SuffixType,
    val suffix: String,
    val suffixColor: String,
    val description: String,
    val balance: BigDecimal
) {
    /**
     * Prepends '#' to suffixColor, so "FF0000" becomes "#FF0000", without validating the colour.
     */
    val suffixColorAsHexString: String
        get() = "#$suffixColor"
}
