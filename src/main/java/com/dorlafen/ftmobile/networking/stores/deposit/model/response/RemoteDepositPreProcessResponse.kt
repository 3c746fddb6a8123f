/*
 * Carries a preprocessed deposit's optional amount, identifier and front and back image bytes,
 * parcelable through Parcelize.
 */
package com.dorlafen.ftmobile.networking.stores.deposit.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.math.BigDecimal

@Parcelize
data class RemoteDepositPreProcessResponse(
    val amount: BigDecimal?,
    val uuid: String,

    val frontImage: ByteArray,
    val backImage: ByteArray

) : Parcelable
