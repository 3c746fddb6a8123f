/*
 * Wraps optional credit card digits and parcels them as a single nullable string.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.response

import android.os.Parcel
import android.os.Parcelable

data class CreditCardTransferResponseAccount(
        val creditCardDigits: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // writeString accepts null and readString returns it as null, so a missing value survives
        // the round trip.
        writeString(creditCardDigits)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CreditCardTransferResponseAccount> {
        override fun createFromParcel(source: Parcel): CreditCardTransferResponseAccount =
                CreditCardTransferResponseAccount(source.readString())
        override fun newArray(size: Int): Array<CreditCardTransferResponseAccount?> = arrayOfNulls(size)
    }
}
