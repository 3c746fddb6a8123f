/*
 * Holds one account-history entry and makes it passable between Android components as a
 * Parcelable. writeToParcel writes every field in constructor order, and Creator.createFromParcel
 * reads them back positionally in that same order, so the two methods must change together.
 * Nullable BigDecimals and strings are written directly, while checkImageType uses its own
 * presence flag.
 */
package com.dorlafen.ftmobile.networking.stores.history.response

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDate
import java.math.BigDecimal

data class HistoryRecord(
    val amount: BigDecimal,
    val balance: BigDecimal,
    val availableBalance: BigDecimal,
    val isDeposit: Boolean = false,
    val principalPayment: BigDecimal? = null,
    val interestPayment: BigDecimal? = null,
    val dateISO: LocalDate,
    val date: LocalDate,
    val effectiveDate: LocalDate = date,
    val transactionDateISO: LocalDate,
    val transactionDate: LocalDate,
    val description: String,
    val description2: String,
    val referenceNumber: String? = null,
    val checkImageURL: String? = null,
    val checkImageType: CheckImageType? = null,
    val xnft: String,
    val transactionType: HistoryTransactionType
)  : Parcelable{

    /**
     * A blank or whitespace-only description2 counts as missing: "  " yields default, but " x " is
     * returned untrimmed.
     */
    fun description2OrDefault(default: String) = if (description2.trim().isEmpty()) default else description2

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(amount)
        parcel.writeSerializable(balance)
        parcel.writeSerializable(availableBalance)
        // Written as 1 or 0; the reader treats any non-zero int as true.
        parcel.writeInt(if (isDeposit) 1 else 0)
        parcel.writeSerializable(principalPayment)
        parcel.writeSerializable(interestPayment)
        parcel.writeSerializable(dateISO)
        parcel.writeSerializable(date)
        // effectiveDate is written as stored, so a value that differs from date survives the round
        // trip instead of falling back to the default.
        parcel.writeSerializable(effectiveDate)
        parcel.writeSerializable(transactionDateISO)
        parcel.writeSerializable(transactionDate)
        parcel.writeString(description)
        parcel.writeString(description2)
        parcel.writeString(referenceNumber)
        parcel.writeString(checkImageURL)
        // The 0/1 flag tells the reader whether an enum name follows; enums travel by constant
        // name, so renaming a constant breaks reading.
        checkImageType?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        parcel.writeString(xnft)
        parcel.writeString(transactionType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<HistoryRecord> {
        override fun createFromParcel(parcel: Parcel): HistoryRecord {
            // Arguments are read positionally and must match the write order exactly; the !! calls
            // throw if a required string reads back null.
            return HistoryRecord(
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readInt() != 0,
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as LocalDate,
                parcel.readSerializable() as LocalDate,
                parcel.readSerializable() as LocalDate,
                parcel.readSerializable() as LocalDate,
                parcel.readSerializable() as LocalDate,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) CheckImageType.valueOf(parcel.readString()!!) else null,
                parcel.readString()!!,
                parcel.readString()!!.let { HistoryTransactionType.valueOf(it) }
            )
        }

        override fun newArray(size: Int): Array<HistoryRecord?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryRecord> = Creator()
    }
}
