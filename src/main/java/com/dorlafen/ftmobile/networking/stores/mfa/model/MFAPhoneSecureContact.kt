package com.dorlafen.ftmobile.networking.stores.mfa.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A phone that an MFA code can be sent to by SMS; only its last four digits are shown.
 */
data class MFAPhoneSecureContact(
    val id: String,
    val last4PhoneNumber: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(last4PhoneNumber)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<MFAPhoneSecureContact> {
        override fun createFromParcel(parcel: Parcel): MFAPhoneSecureContact = MFAPhoneSecureContact(parcel.readString()!!, parcel.readString()!!)
        override fun newArray(size: Int): Array<MFAPhoneSecureContact?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MFAPhoneSecureContact> = Creator()
    }
}
