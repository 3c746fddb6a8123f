/*
 * Holds a suffix, a favorite flag that defaults to false, and an optional color, with hand-written
 * Parcelable support so instances can be written to and rebuilt from a Parcel.
 */
package com.dorlafen.ftmobile.networking.stores.settings.model.response

import android.os.Parcel
import android.os.Parcelable

data class SuffixCustomization(
    val suffix: String,
    val favorite: Boolean = false,
    val color: String?
) : Parcelable {
    /**
     * The write order here must match the read order in createFromParcel, and the boolean is
     * stored as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(suffix)
        parcel.writeInt(if (favorite) 1 else 0)
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SuffixCustomization> {
        override fun createFromParcel(parcel: Parcel): SuffixCustomization {
            // The non-null assertion throws if the parcel holds a null suffix.
            val suffix = parcel.readString()!!
            val favorite = parcel.readInt() != 0
            val color = parcel.readString()

            return SuffixCustomization(suffix, favorite, color)
        }

        override fun newArray(size: Int): Array<SuffixCustomization?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuffixCustomization> = Creator()
    }
}
