/*
 * Holds one card status string and whether the user may act on it, and can be written to and
 * rebuilt from an Android Parcel.
 */
package com.dorlafen.ftmobile.networking.stores.rcc

import android.os.Parcel
import android.os.Parcelable

data class RemoteControlCardStatusFlag(
    val status: String,
    val isUserUsable: Boolean
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        // The Boolean goes in as an int, 1 or 0, and is read back as true for any nonzero value.
        parcel.writeInt(if (isUserUsable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RemoteControlCardStatusFlag> {
        override fun createFromParcel(parcel: Parcel): RemoteControlCardStatusFlag {
            // Fields are read in the order they were written; a null status string throws here.
            return RemoteControlCardStatusFlag(
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RemoteControlCardStatusFlag?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteControlCardStatusFlag> = Creator()
    }
}
