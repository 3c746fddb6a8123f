/*
 * Models a transfer from a local account to a credit card account, with its amount. Parcelling
 * hands each account to its own CREATOR in a fixed order and then writes the amount, so the read
 * side must consume the same three pieces in the same sequence.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.response

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

data class CreditCardTransferResponse(
        val fromAccount: LocalTransferResponseAccount,
        val toAccount: CreditCardTransferResponseAccount,
        val amount: BigDecimal
) : Parcelable {
    /**
     * Parcel data has no field names, so this order must match createFromParcel exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        fromAccount.writeToParcel(parcel, 0)
        toAccount.writeToParcel(parcel, 0)
        // Written as a Serializable, so the BigDecimal keeps its exact value and scale.
        parcel.writeSerializable(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreditCardTransferResponse> {
        override fun createFromParcel(parcel: Parcel): CreditCardTransferResponse {
            return CreditCardTransferResponse(
                    LocalTransferResponseAccount.CREATOR.createFromParcel(parcel),
                    CreditCardTransferResponseAccount.CREATOR.createFromParcel(parcel),
                    parcel.readSerializable() as BigDecimal)
        }

        override fun newArray(size: Int): Array<CreditCardTransferResponse?> {
            return arrayOfNulls(size)
        }
    }
}
