/*
 * Carries the account lists and transfer permission flags from a transfer inquiry, and lets the
 * whole object pass between Android components as a Parcel. writeToParcel flattens every field in
 * declaration order, and the private Parcel constructor reads them back in exactly that order,
 * reached through CREATOR and its Creator. Nothing links the two sides but the Parcel itself, so
 * adding, removing or reordering a field means changing both in step, or later reads land on the
 * wrong values.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.response

import android.os.Parcel
import android.os.Parcelable
import com.dorlafen.ftmobile.networking.stores.transfers.model.ExternalTransferInquiryAccount
import com.dorlafen.ftmobile.networking.stores.transfers.model.LocalTransferInquiryAccount

data class TransferInquiryResponse(
    val localTransferFromAccounts: List<LocalTransferInquiryAccount> = listOf(),
    val localTransferToAccounts: List<LocalTransferInquiryAccount> = listOf(),
    val externalTransferFromAccounts: List<ExternalTransferInquiryAccount> = listOf(),
    val externalTransferToAccounts: List<ExternalTransferInquiryAccount> = listOf(),
    val externalAccountsAllowedOnAccount: Boolean = false,
    val accountPastExternalProbationaryPeriod: Boolean = false,
    val creditCardOptions: CreditCard?,
    val otherAccountOptions: OtherAccount?,
    val allowCustomDescriptions: Boolean = false,
    val availableAccountNames: Map<Int, String> = mapOf(),
    val hasUnverifiedExternalAccounts: Boolean = false,
    val allowSameDayACHO: Boolean = false
) : Parcelable {
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        mutableListOf<LocalTransferInquiryAccount>().apply {
            // Each list is rebuilt by reading its count and then that many records from the
            // element type's creator; a count of 2 reads two LocalTransferInquiryAccount records
            // before the next list's count.
            repeat(parcel.readInt()) { add(LocalTransferInquiryAccount.CREATOR.createFromParcel(parcel)) }
        },
        mutableListOf<LocalTransferInquiryAccount>().apply {
            repeat(parcel.readInt()) { add(LocalTransferInquiryAccount.CREATOR.createFromParcel(parcel)) }
        },
        mutableListOf<ExternalTransferInquiryAccount>().apply {
            repeat(parcel.readInt()) { add(ExternalTransferInquiryAccount.CREATOR.createFromParcel(parcel)) }
        },
        mutableListOf<ExternalTransferInquiryAccount>().apply {
            repeat(parcel.readInt()) { add(ExternalTransferInquiryAccount.CREATOR.createFromParcel(parcel)) }
        },
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt().run {
            // A flag of 1 means a CreditCard record follows; 0 means none was written, so the
            // field becomes null and no further data is read.
            if (this != 0)
                CreditCard.CREATOR.createFromParcel(parcel)
            else null
        },
        parcel.readInt().run {
            if (this != 0)
                OtherAccount.CREATOR.createFromParcel(parcel)
            else null
        },
        parcel.readInt() != 0,
        mutableMapOf<Int, String?>().apply {
            // The map arrives as a count followed by that many pairs, each an int key and then its
            // string, mirroring the loop in writeToParcel.
            repeat(parcel.readInt()) {
                put(parcel.readInt(), parcel.readString())
            }
        } as Map<Int, String>,
        parcel.readInt() != 0,
        parcel.readInt() != 0

    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each list is written as its size followed by its elements so the reader knows how many
        // records to read; an empty list writes only 0.
        parcel.writeInt(localTransferFromAccounts.size)
        localTransferFromAccounts.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(localTransferToAccounts.size)
        localTransferToAccounts.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(externalTransferFromAccounts.size)
        externalTransferFromAccounts.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(externalTransferToAccounts.size)
        externalTransferToAccounts.forEach { it.writeToParcel(parcel, 0) }

        // Booleans are stored as 1 or 0, and the reader turns any nonzero int back into true.
        parcel.writeInt(if (externalAccountsAllowedOnAccount) 1 else 0)
        parcel.writeInt(if (accountPastExternalProbationaryPeriod) 1 else 0)

        // A presence flag comes before each nullable option so the reader can tell an absent value
        // from a written record.
        if (creditCardOptions != null) {
            parcel.writeInt(1)
            creditCardOptions.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (otherAccountOptions != null) {
            parcel.writeInt(1)
            otherAccountOptions.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (allowCustomDescriptions) 1 else 0)
        parcel.writeInt(availableAccountNames.size)
        // Pairs go out in the map's iteration order, each key int followed by its string.
        availableAccountNames.forEach { (network, name) ->
            parcel.writeInt(network)
            parcel.writeString(name)
        }
        parcel.writeInt(if (hasUnverifiedExternalAccounts) 1 else 0)
        parcel.writeInt(if (allowSameDayACHO) 1 else 0)
    }

    /**
     * 0 reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TransferInquiryResponse> {
        override fun createFromParcel(parcel: Parcel): TransferInquiryResponse {
            return TransferInquiryResponse(parcel)
        }

        override fun newArray(size: Int): Array<TransferInquiryResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferInquiryResponse> = Creator()
    }
}
