/*
 * Holds the details for a new P2P payee and passes them through an Android Parcel as five strings,
 * read back in the order they were written.
 */
package com.dorlafen.ftmobile.networking.stores.billpay.model

import android.os.Parcel
import android.os.Parcelable

/**
 * nickname, email and sms are mutable and nullable, so they can be filled in after construction.
 */
data class BillPayNewP2PPayee(
    val name: String,
    var nickname: String? = null,
    var email: String? = null,
    var sms: String? = null,
    val sharedSecret: String
) : Parcelable
{
    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeString(name)
            it.writeString(nickname)
            it.writeString(email)
            it.writeString(sms)
            it.writeString(sharedSecret)
        }
    }

    companion object CREATOR : Parcelable.Creator<BillPayNewP2PPayee> {
        override fun createFromParcel(source: Parcel): BillPayNewP2PPayee {
            // name and sharedSecret are forced non-null with !!, so null in either throws. The
            // three middle strings may come back null.
            return BillPayNewP2PPayee(
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BillPayNewP2PPayee?> {
            return arrayOfNulls(size)
        }

    }

}
