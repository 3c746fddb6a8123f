/*
 * Parcelable certificate account entry for the summary, implementing SummaryData and adding a
 * rate, total interest, maturity date, certificate group and a favorite flag.
 */
package com.dorlafen.ftmobile.networking.stores.summary.model

import android.os.Parcelable
import com.dorlafen.ftmobile.jackson.JsonMoneyString
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.LocalDate
import java.math.BigDecimal

@Parcelize
data class CertData(
    override val balance: BigDecimal,
    @JsonMoneyString(3)
    val rate: BigDecimal,
    override val availableBalance: BigDecimal,
    val totalInterest: BigDecimal,
    val maturationDate: LocalDate,
    override val suffix: String,
    override val description: String,
    val certGroup: SummaryCertGroup,
    override val suffixColor: String,
    val favorite: Boolean = false
) : Parcelable, SummaryData
