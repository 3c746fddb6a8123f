/*
 * Holds an account's identifiers and two optional balances as a Parcelable. Fields are written to
 * the Parcel one by one, and the nested creator rebuilds the record by reading them in the same
 * order.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.response

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

data class LocalTransferResponseAccount(
    val account: String? = null,
    val suffix: String? = null,
    val availableBalance: BigDecimal? = null,
    val beginningBalance: BigDecimal? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(account)
        parcel.writeString(suffix)
        // Balances go through Java serialization, which also carries null, so a missing balance is
        // written and later read back as null.
        parcel.writeSerializable(availableBalance)
        parcel.writeSerializable(beginningBalance)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LocalTransferResponseAccount> {
        override fun createFromParcel(parcel: Parcel): LocalTransferResponseAccount {
            // Reads must keep the write order: account, then suffix, then available balance, then
            // beginning balance.
            return LocalTransferResponseAccount(
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal?
            )
        }

        override fun newArray(size: Int): Array<LocalTransferResponseAccount?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalTransferResponseAccount> = Creator()
    }
}
