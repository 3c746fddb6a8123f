/*
 * Carries three bill-pay feature flags through an Android Parcel, each written as an int and read
 * back in the same order.
 */
package com.dorlafen.ftmobile.networking.stores.billpay.model

import android.os.Parcel
import android.os.Parcelable

data class BillPayCapabilities(
    val ebills: Boolean = false,
    val managePayees: Boolean = false,
    val p2pPayments: Boolean = false) : Parcelable
{
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order is ebills, managePayees, p2pPayments. createFromParcel reads by position, so
        // swapping these lines would swap the flags.
        dest.writeInt(if (ebills) 1 else 0)
        dest.writeInt(if (managePayees) 1 else 0)
        dest.writeInt(if (p2pPayments) 1 else 0)
    }

    companion object CREATOR: Parcelable.Creator<BillPayCapabilities> {
        override fun createFromParcel(parcel: Parcel): BillPayCapabilities {
            // Any nonzero int reads as true, so the 1 written for true round-trips.
            return BillPayCapabilities(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BillPayCapabilities?> {
            return arrayOfNulls(size)
        }
    }
}
