/*
 * Defines a loan account summary that Android components can pass to each other as a Parcelable.
 * writeToParcel flattens every field into a Parcel. The CREATOR's createFromParcel rebuilds a
 * LoanData by reading the same values back in exactly the same order, so adding, removing or
 * reordering a field means changing both methods together. Booleans are sent as ints, BigDecimals
 * as serializables, the enum by its name, the optional payment info behind a presence flag, and
 * the interest categories behind a count.
 */
package com.dorlafen.ftmobile.networking.stores.summary.model

import android.os.Parcel
import android.os.Parcelable
import com.dorlafen.ftmobile.jackson.JsonMoneyString
import java.math.BigDecimal
import java.util.ArrayList

data class LoanData(
        override val suffix: String,
        override val description: String,
        val loanGroup: SummaryLoanGroup,
        override val suffixColor: String,
        val favorite: Boolean = false,
        @JsonMoneyString(3)
        val interestRate: BigDecimal,
        val creditCard: Boolean = false,
        val withdrawable: Boolean = false,
        val transferableFrom: Boolean = false,
        val transferableTo: Boolean = false,
        override val balance: BigDecimal,
        val lastStatementBalance: BigDecimal,
        override val availableBalance: BigDecimal,
        val paymentInfo: LoanPaymentInfo?,
        val payoff: BigDecimal,
        val amountDue: BigDecimal? = null,
        val amountDelinquent: BigDecimal? = null,
        val interestCategories: List<LoanInterestCategory> = emptyList(),
        val virtualSuffix: Boolean = false
) : SummaryData, Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoanData> {
            override fun newArray(size: Int): Array<LoanData?> = arrayOfNulls(size)
            // Each read below mirrors one write in writeToParcel; a single mismatch shifts every
            // later read.
            override fun createFromParcel(source: Parcel): LoanData {
                val suffix = source.readString()!!
                val description = source.readString()!!
                // The enum's name is read back with valueOf, which throws if the name is not a
                // constant of SummaryLoanGroup.
                val loanGroup = SummaryLoanGroup.valueOf(source.readString()!!)
                val suffixColor = source.readString()!!
                // Any nonzero int is true; the writer only emits 1 or 0.
                val favorite = source.readInt() != 0
                val interestRate: BigDecimal = source.readSerializable() as BigDecimal
                val creditCard = source.readInt() != 0
                val withdrawable = source.readInt() != 0
                val transferableFrom = source.readInt() != 0
                val transferableTo = source.readInt() != 0
                val balance: BigDecimal = source.readSerializable() as BigDecimal
                val lastStatementBalance: BigDecimal = source.readSerializable() as BigDecimal
                val availableBalance: BigDecimal = source.readSerializable() as BigDecimal
                // A leading 1 means a nested LoanPaymentInfo follows; a 0 means null and nothing
                // more was written.
                val paymentInfo: LoanPaymentInfo? = if (source.readInt() != 0) LoanPaymentInfo.CREATOR.createFromParcel(source) else null
                val payoff: BigDecimal = source.readSerializable() as BigDecimal
                // These fields may be null because writeSerializable(null) is read back here as
                // null.
                val amountDue: BigDecimal? = source.readSerializable() as BigDecimal?
                val amountDelinquent: BigDecimal? = source.readSerializable() as BigDecimal?
                val size = source.readInt()
                val interestCategories: MutableList<LoanInterestCategory> = ArrayList(size)
                // The sequence is lazy, so take(size) parses exactly size entries; a count of 0
                // reads nothing, and a count of 2 reads two categories before virtualSuffix.
                generateSequence { LoanInterestCategory.CREATOR.createFromParcel(source) }.take(size).toCollection(interestCategories)
                val virtualSuffix = source.readInt() != 0
                return LoanData(suffix, description, loanGroup, suffixColor, favorite, interestRate,
                        creditCard, withdrawable, transferableFrom, transferableTo, balance, lastStatementBalance,
                        availableBalance, paymentInfo, payoff, amountDue, amountDelinquent, interestCategories,
                        virtualSuffix)
            }
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(suffix)
            writeString(description)
            // The name is written so that valueOf in createFromParcel can restore the constant.
            writeString(loanGroup.name)
            writeString(suffixColor)
            writeInt(if (favorite) 1 else 0)
            writeSerializable(interestRate)
            writeInt(if (creditCard) 1 else 0)
            writeInt(if (withdrawable) 1 else 0)
            writeInt(if (transferableFrom) 1 else 0)
            writeInt(if (transferableTo) 1 else 0)
            writeSerializable(balance)
            writeSerializable(lastStatementBalance)
            writeSerializable(availableBalance)
            // The presence flag lets the reader tell whether a nested payment info follows.
            if (paymentInfo != null) {
                writeInt(1)
                paymentInfo.writeToParcel(dest, 0)
            } else {
                writeInt(0)
            }
            writeSerializable(payoff)
            writeSerializable(amountDue)
            writeSerializable(amountDelinquent)
            // The count goes before the entries so the reader knows how many to parse.
            writeInt(interestCategories.size)
            interestCategories.forEach { it.writeToParcel(dest, 0) }
            writeInt(if (virtualSuffix) 1 else 0)
        }
    }
}
