/*
 * Parcelable account reference for an external transfer inquiry, made of three strings. The first
 * string is a TransferAccountType constant name.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.model

import android.os.Parcel
import android.os.Parcelable

data class ExternalTransferInquiryAccount(
    val accountType: TransferAccountType,
    val description: String,
    val foreignID: String
): Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Storing the name means createFromParcel rebuilds the type with valueOf, which throws
            // on a name it does not recognise.
            writeString(accountType.name)
            writeString(description)
            writeString(foreignID)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ExternalTransferInquiryAccount> = object: Parcelable.Creator<ExternalTransferInquiryAccount> {
            override fun createFromParcel(source: Parcel) = with(source) {
                // Reads follow the write order above: type, then description, then foreignID.
                ExternalTransferInquiryAccount(TransferAccountType.valueOf(readString()!!), readString()!!, readString()!!)
            }

            override fun newArray(size: Int) = arrayOfNulls<ExternalTransferInquiryAccount>(size)
        }
    }
}
