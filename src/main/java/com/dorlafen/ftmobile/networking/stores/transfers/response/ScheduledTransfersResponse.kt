/*
 * Holds a list of scheduled transfers and parcels it as a count followed by each transfer, using
 * ScheduledTransfer's own writer and CREATOR.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.response

import android.os.Parcel
import android.os.Parcelable

data class ScheduledTransfersResponse(
    val transfers: List<ScheduledTransfer> = emptyList()

) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        // The count comes first so the reader knows how many entries follow; an empty list writes
        // only 0.
        writeInt(transfers.size)
        transfers.forEach { it.writeToParcel(this, 0) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScheduledTransfersResponse> {
            override fun createFromParcel(source: Parcel): ScheduledTransfersResponse {
                return ScheduledTransfersResponse(
                    source.run {
                        (0 until readInt()).map { ScheduledTransfer.CREATOR.createFromParcel(this) }
                    }
                )
            }

            override fun newArray(size: Int): Array<ScheduledTransfersResponse?> = arrayOfNulls(size)
        }
    }
}
