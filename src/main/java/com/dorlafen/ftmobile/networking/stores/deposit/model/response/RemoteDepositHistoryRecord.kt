/*
 * Describes one past deposit, made Parcelable through Parcelize so it can be passed between
 * Android components.
 */
package com.dorlafen.ftmobile.networking.stores.deposit.model.response

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.LocalDate

/**
 * processDate and amountKeyed may be null and default to null, while amountEntered is always
 * required.
 */
@Parcelize
data class RemoteDepositHistoryRecord(
    val account: String,
    val suffix: String,
    val suffixDescription: String,
    val checkNumber: String,
    val depositID: String,
    val depositDate: LocalDate,
    val processDate: LocalDate? = null,
    val amountEntered: BigDecimal,
    val amountKeyed: BigDecimal? = null,
    val hasImages: Boolean = false
) : Parcelable
