/*
 * Pairs a bill-pay process date with an optional estimated arrival date and makes the pair
 * parcelable. writeToParcel writes processDate then estimatedArrivalDate as Serializable objects,
 * and the CREATOR companion rebuilds the object through the private constructor in that same
 * order.
 */
package com.dorlafen.ftmobile.networking.stores.billpay.model

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDate

data class BillPayPaymentDate(
        val processDate: LocalDate,
        val estimatedArrivalDate: LocalDate? = null
): Parcelable {

    // Reads the fields in the same order as writeToParcel writes them
    private constructor(parcel: Parcel): this(

            processDate = parcel.readSerializable() as LocalDate,
            estimatedArrivalDate = parcel.readSerializable() as LocalDate?

    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeSerializable(processDate)
        // estimatedArrivalDate may be null here; the constructor casts it back to LocalDate?.
        parcel.writeSerializable(estimatedArrivalDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up that static field to unparcel the object.
     */
    companion object CREATOR: Parcelable.Creator<BillPayPaymentDate> {
        override fun createFromParcel(parcel: Parcel): BillPayPaymentDate {
            return BillPayPaymentDate(parcel)
        }

        override fun newArray(size: Int): Array<BillPayPaymentDate?> {
            return arrayOfNulls(size)
        }
    }

}
