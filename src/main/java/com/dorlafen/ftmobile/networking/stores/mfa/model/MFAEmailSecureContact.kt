/*
 * Pairs an id with a description and makes the pair Parcelable: writeToParcel writes id then
 * description, and the Creator reads them back in that same order.
 */
package com.dorlafen.ftmobile.networking.stores.mfa.model

import android.os.Parcel
import android.os.Parcelable

/**
 * An e-mail contact that an MFA code can be sent to.
 */
data class MFAEmailSecureContact(
    val id: String,
    val description: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(description)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<MFAEmailSecureContact> {
        /**
         * A null string in the parcel makes readString()!! throw NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): MFAEmailSecureContact = MFAEmailSecureContact(parcel.readString()!!, parcel.readString()!!)
        override fun newArray(size: Int): Array<MFAEmailSecureContact?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MFAEmailSecureContact> = Creator()
    }
}
