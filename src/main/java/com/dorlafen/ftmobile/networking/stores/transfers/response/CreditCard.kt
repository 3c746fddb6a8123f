/*
 * Holds an enabled flag and an optional lastDigitsRequired value, and writes both to a Parcel so
 * the object can be passed between Android components.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.response

import android.os.Parcel
import android.os.Parcelable

data class CreditCard(
        val enabled: Boolean,
        val lastDigitsRequired: Int? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // Parcel has no boolean writer here, so true goes as 1 and false as 0.
        writeInt(if (enabled) 1 else 0)
        // A leading 1 marks a present value, a lone 0 marks null
        lastDigitsRequired?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CreditCard> {
        /**
         * Reads in write order: the flag, the presence marker, then the value only if the marker
         * is nonzero; for example, ints 1, 0 give CreditCard(true, null).
         */
        override fun createFromParcel(parcel: Parcel): CreditCard =
                CreditCard(parcel.readInt() != 0, if (parcel.readInt() != 0) parcel.readInt() else null)
        override fun newArray(size: Int): Array<CreditCard?> = arrayOfNulls(size)
    }
}
