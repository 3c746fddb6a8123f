/*
 * Models a transfer between two local accounts with its amount. Both accounts are parcelled
 * through LocalTransferResponseAccount and the amount follows as a Serializable, so the reader
 * must take from, to, then amount in that order.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.response

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

data class LocalTransferResponse(
        val fromAccount: LocalTransferResponseAccount,
        val toAccount: LocalTransferResponseAccount,
        val amount: BigDecimal
) : Parcelable {
    /**
     * Swapping these two calls would swap from and to on the read side, because both use the same
     * type.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        fromAccount.writeToParcel(parcel, 0)
        toAccount.writeToParcel(parcel, 0)
        // The amount goes last, so both accounts must be fully read before it.
        parcel.writeSerializable(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocalTransferResponse> {
        /**
         * Mirrors writeToParcel: the first account read becomes fromAccount, the second toAccount.
         */
        override fun createFromParcel(parcel: Parcel): LocalTransferResponse {
            return LocalTransferResponse(
                    LocalTransferResponseAccount.CREATOR.createFromParcel(parcel),
                    LocalTransferResponseAccount.CREATOR.createFromParcel(parcel),
                    parcel.readSerializable() as BigDecimal)
        }

        override fun newArray(size: Int): Array<LocalTransferResponse?> {
            return arrayOfNulls(size)
        }
    }
}
