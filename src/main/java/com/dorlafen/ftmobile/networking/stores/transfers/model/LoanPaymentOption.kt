/*
 * Pairs a loan payment option type with an amount and parcels both: the type as its constant name,
 * the amount as a Serializable.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.model

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

data class LoanPaymentOption(
    val type: LoanPaymentOptionType,
    val amount: BigDecimal
): Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(type.name)
            // BigDecimal goes through Java serialization, so its scale is kept; for example, 10.50
            // comes back as 10.50, not 10.5.
            writeSerializable(amount)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LoanPaymentOption> = object: Parcelable.Creator<LoanPaymentOption> {
            override fun createFromParcel(source: Parcel) = with(source) {
                LoanPaymentOption(LoanPaymentOptionType.valueOf(readString()!!), readSerializable() as BigDecimal)
            }

            override fun newArray(size: Int) = arrayOfNulls<LoanPaymentOption>(size)
        }
    }
}
