/*
 * Parcelable pair of id and content; the Creator must read the two strings in the order
 * writeToParcel writes them, id first.
 */
package com.dorlafen.ftmobile.networking.stores.mfa.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A security image; content is the Base64 image data.
 */
data class MFAImage(
    val id: String,
    val content: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(content)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<MFAImage> {
        /**
         * Swapping these reads would silently exchange id and content, since both are strings.
         */
        override fun createFromParcel(parcel: Parcel): MFAImage = MFAImage(parcel.readString()!!, parcel.readString()!!)
        override fun newArray(size: Int): Array<MFAImage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MFAImage> = Creator()
    }
}
