/*
 * Represents one account returned by a local transfer inquiry, so that it can be passed between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor reads them back in that same order, so any field change must be made in both
 * places. A nullable Int or enum is preceded by a 1/0 presence flag. A nullable BigDecimal or
 * LocalDate goes through writeSerializable instead. CREATOR is the hook Android calls to rebuild
 * instances.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.model

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDate
import java.math.BigDecimal

data class LocalTransferInquiryAccount(val accountType: TransferAccountType,
                                       val account: String,
                                       val suffix: String,
                                       val suffixDescription: String,
                                       val paymentOptions: List<LoanPaymentOption> = listOf(),
                                       val isMortgage: Boolean = false,
                                       val maximumTransferTo: BigDecimal? = null,
                                       val amountAvailable: BigDecimal? = null,
                                       val isRegDFeePossible: Boolean = false,
                                       val regDRemaining: Int? = null,
                                       val suffixType: TransferSuffixType? = null,
                                       val loanBalance: BigDecimal? = null,
                                       val dueDate: LocalDate? = null) : Parcelable {

    /**
     * Enums are rebuilt from their names with valueOf, which throws IllegalArgumentException on an
     * unknown name. A null in any of the four required strings fails the !! with a
     * NullPointerException.
     */
    constructor(source: Parcel) : this(TransferAccountType.valueOf(source.readString()!!),
                                       source.readString()!!,
                                       source.readString()!!,
                                       source.readString()!!,
                                       ArrayList<LoanPaymentOption>().apply {
                                           // dim is the count written first by writeToParcel, and
                                           // each option then consumes its own bytes in turn. For
                                           // example, a count of 2 is followed by two
                                           // createFromParcel reads before the mortgage flag is
                                           // read.
                                           val dim = source.readInt()
                                           for(i in 0 until dim) {
                                               add(LoanPaymentOption.CREATOR.createFromParcel(source))
                                           }
                                       },
                                       source.readInt() != 0,
                                       source.readSerializable() as BigDecimal?,
                                       source.readSerializable() as BigDecimal?,
                                       source.readInt() != 0,
                                       if(source.readInt() != 0) source.readInt() else null,
                                       if(source.readInt() != 0) TransferSuffixType.valueOf(source.readString()!!) else null,
                                       source.readSerializable() as BigDecimal?,
                                       source.readSerializable() as LocalDate?) {}

    override fun describeContents() = 0

    /**
     * flags is not used, and nested payment options are always written with flags 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(accountType.name)
            writeString(account)
            writeString(suffix)
            writeString(suffixDescription)
            writeInt(paymentOptions.size)
            paymentOptions.forEach {
                it.writeToParcel(this, 0)
            }
            // Booleans are written as ints because the reader treats any nonzero value as true.
            writeInt(if(isMortgage) 1 else 0)
            writeSerializable(maximumTransferTo)
            writeSerializable(amountAvailable)
            writeInt(if(isRegDFeePossible) 1 else 0)
            // A null value writes only the 0 flag, so the reader does not attempt a second
            // readInt. For example, 3 is written as 1 then 3.
            regDRemaining?.let {
                writeInt(1)
                writeInt(regDRemaining)
            } ?: run {
                writeInt(0)
            }
            // The flag comes before the name, so a null suffixType writes no string for the reader
            // to skip.
            suffixType?.let {
                writeInt(1)
                writeString(suffixType.name)
            } ?: run {
                writeInt(0)
            }
            writeSerializable(loanBalance)
            writeSerializable(dueDate)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalTransferInquiryAccount> = object : Parcelable.Creator<LocalTransferInquiryAccount> {
            override fun createFromParcel(source: Parcel): LocalTransferInquiryAccount {
                return LocalTransferInquiryAccount(source)
            }
            // The array is filled with nulls for the framework to populate.
            override fun newArray(size: Int): Array<LocalTransferInquiryAccount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
