/*
 * Holds a card number and a status flag as a Parcelable, so the pair can be passed through Android
 * Parcels.
 */
package com.dorlafen.ftmobile.networking.stores.rcc

import android.os.Parcel
import android.os.Parcelable

data class RemoteCreditCardUpdateRequest(val number: String, val statusFlag: String) : Parcelable {
    override fun describeContents() = 0

    /**
     * The order of fields written here must match the order createFromParcel reads them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(number)
        dest.writeString(statusFlag)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RemoteCreditCardUpdateRequest> {
            // Reads number first, then statusFlag.
            override fun createFromParcel(source: Parcel) =
                    RemoteCreditCardUpdateRequest(source.readString()!!, source.readString()!!)

            override fun newArray(size: Int): Array<RemoteCreditCardUpdateRequest?> = arrayOfNulls(size)
        }
    }


}
