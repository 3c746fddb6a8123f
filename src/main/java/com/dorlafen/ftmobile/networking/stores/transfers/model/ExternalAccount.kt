/*
 * Carries one external bank account across Android Parcels by writing every field as a string and
 * rebuilding it in the same order. Enum fields travel as their constant names.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.model

import android.os.Parcel
import android.os.Parcelable

data class ExternalAccount(
    val id: String,
    val status: ExternalAccountStatus,
    val description: String,
    val account: String,
    val routingTransit: String,
    val accountType: ExternalAccountType
): Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here must match the read order in createFromParcel, or values land in
        // the wrong fields without any error.
        with(dest) {
            writeString(id)
            writeString(status.name)
            writeString(description)
            writeString(account)
            writeString(routingTransit)
            writeString(accountType.name)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ExternalAccount> = object: Parcelable.Creator<ExternalAccount> {
            override fun createFromParcel(source: Parcel) = with(source) {
                // A null string fails at !!, and an unknown status or type name makes valueOf
                // throw.
                ExternalAccount(readString()!!, ExternalAccountStatus.valueOf(readString()!!), readString()!!, readString()!!, readString()!!, ExternalAccountType.valueOf(readString()!!))
            }

            override fun newArray(size: Int) = arrayOfNulls<ExternalAccount>(size)
        }
    }
}
