/*
 * Carries the amount, dates, source account and payee of a payment being set up, so it can be
 * passed between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and the parcel constructor reads them back in that same order when
 * CREATOR.createFromParcel calls it. The two must always change together.
 */
package com.dorlafen.ftmobile.networking.stores.billpay.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import org.threeten.bp.LocalDate

/**
 * A small model for passing payment
 * information for a new payment
 */
data class BillPayNewPayment(
    val amount: BigDecimal,
    val paymentDate: LocalDate,
    val estimatedArrivalDate: LocalDate? = null,
    val fromAccountID: String,
    val payeeID: String
) : Parcelable {
    /**
     * Reads BigDecimal and LocalDate as serializables; the two IDs are asserted non-null, so a
     * parcel holding a null string there throws.
     */
    protected constructor(parcel: Parcel) : this(
        amount = parcel.readSerializable() as BigDecimal,
        paymentDate = parcel.readSerializable() as LocalDate,
        estimatedArrivalDate = parcel.readSerializable() as LocalDate?,
        fromAccountID = parcel.readString()!!,
        payeeID = parcel.readString()!!
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeSerializable(amount)
            writeSerializable(paymentDate)
            // May be null: writeSerializable stores a null marker, and the constructor casts it
            // back to LocalDate?.
            writeSerializable(estimatedArrivalDate)
            writeString(fromAccountID)
            writeString(payeeID)
        }
    }

    companion object CREATOR : Parcelable.Creator<BillPayNewPayment> {
        override fun createFromParcel(parcel: Parcel): BillPayNewPayment {
            return BillPayNewPayment(parcel)
        }

        override fun newArray(size: Int): Array<BillPayNewPayment?> {
            return arrayOfNulls(size)
        }
    }
}
