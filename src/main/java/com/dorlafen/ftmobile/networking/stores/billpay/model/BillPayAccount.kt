/*
 * Moves a bill-pay account's id, name and rush flag through an Android Parcel. writeToParcel and
 * createFromParcel must keep the same field order.
 */
package com.dorlafen.ftmobile.networking.stores.billpay.model

import android.os.Parcel
import android.os.Parcelable

data class BillPayAccount(
    val id: String,
    val name: String,
    val canRush: Boolean = false) : Parcelable
{
    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeString(id)
            it.writeString(name)
            // Booleans are written as ints, 1 or 0. The reader counts any nonzero value as true.
            it.writeInt(if (canRush) 1 else 0)
        }
    }


    companion object CREATOR : Parcelable.Creator<BillPayAccount> {
        override fun createFromParcel(source: Parcel): BillPayAccount {
            // Both strings are forced non-null with !!, so a parcel holding null in either
            // position throws here.
            return BillPayAccount(
                source.readString()!!,
                source.readString()!!,
                if (source.readInt() != 0) true else false
            )
        }

        override fun newArray(size: Int): Array<BillPayAccount?> {
            return arrayOfNulls(size)
        }
    }
}
