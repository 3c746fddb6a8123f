/*
 * Holds a new payee's name, merchant account and address, and passes them through an Android
 * Parcel as nine strings in a fixed order. The reader in CREATOR must mirror writeToParcel
 * exactly.
 */
package com.dorlafen.ftmobile.networking.stores.billpay.model

import android.os.Parcel
import android.os.Parcelable

data class BillPayNewPayee(
    val name: String,
    val nickname: String? = null,
    val merchantAccountID: String,
    val addressLine1: String,
    val addressLine2: String? = null,
    val city: String,
    val state: String,
    val zip: String,
    val phoneNumber: String) : Parcelable
{
    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable fields are written as well, so every position stays fixed even when nickname or
        // addressLine2 is null.
        parcel.let {
            it.writeString(name)
            it.writeString(nickname)
            it.writeString(merchantAccountID)
            it.writeString(addressLine1)
            it.writeString(addressLine2)
            it.writeString(city)
            it.writeString(state)
            it.writeString(zip)
            it.writeString(phoneNumber)
        }
    }

    companion object CREATOR : Parcelable.Creator<BillPayNewPayee> {
        override fun createFromParcel(source: Parcel): BillPayNewPayee {
            // Only nickname and addressLine2 may read back as null. The other seven use !! and
            // throw if the parcel holds null in their place.
            return BillPayNewPayee(
                source.readString()!!,
                source.readString(),
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BillPayNewPayee?> {
            return arrayOfNulls(size)
        }

    }

}
