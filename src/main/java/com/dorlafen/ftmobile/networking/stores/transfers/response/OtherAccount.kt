/*
 * Carries two Boolean flags as a Parcelable, storing each flag in the Parcel as an Int and turning
 * it back into a Boolean when read.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.response

import android.os.Parcel
import android.os.Parcelable

data class OtherAccount(
    val enabled: Boolean = false,
    val lastNameRequired: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeInt(if (lastNameRequired) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OtherAccount> {
        override fun createFromParcel(parcel: Parcel): OtherAccount {
            // Any nonzero Int reads as true. The two reads must stay in the order enabled, then
            // lastNameRequired, to match writeToParcel.
            return OtherAccount(
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<OtherAccount?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OtherAccount> = Creator()
    }
}
