/*
 * Holds a list of scheduled external transfers and parcels it as a count followed by each transfer
 * in turn. Reading depends on that prefix to know how many ScheduledExternalTransfer records to
 * pull back through their CREATOR.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.response

import android.os.Parcel
import android.os.Parcelable

data class ExternalTransferInquiryResponse(val transfers: List<ScheduledExternalTransfer> = listOf()
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size prefix is the only record of the list length, so it must come before the items.
        parcel.writeInt(transfers.size)
        transfers.forEach {
            // Each item writes its own fields, back to back, with no separators.
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExternalTransferInquiryResponse> {
        override fun createFromParcel(parcel: Parcel): ExternalTransferInquiryResponse {
            return ExternalTransferInquiryResponse(
                    mutableListOf<ScheduledExternalTransfer>().apply {
                        // For example, a count of 2 means exactly two transfers are read; 0 gives
                        // an empty list.
                        val count = parcel.readInt()
                        repeat(count) {
                            add(ScheduledExternalTransfer.CREATOR.createFromParcel(parcel))
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<ExternalTransferInquiryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
