/*
 * Parcelable shape shared by summary accounts, giving balances, suffix, description and a color
 * getter that prefixes a hash.
 */
package com.dorlafen.ftmobile.networking.stores.summary.model

import android.os.Parcelable
import java.math.BigDecimal

interface SummaryData : Parcelable {
    val suffixColor: String

    val balance: BigDecimal

    val availableBalance: BigDecimal

    val suffix: String

    val description: String

    val suffixColorAsHexString: String
        get() = "#" + suffixColor
}
