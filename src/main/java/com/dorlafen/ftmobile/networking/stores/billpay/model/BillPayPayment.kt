/*
 * Holds one bill-pay payment as a value object that can be passed inside an Android Parcel.
 * writeToParcel writes the eight fields in a fixed order, and the CREATOR companion rebuilds an
 * instance through the private Parcel constructor, which must read them back in exactly that order
 * or the values shift into the wrong fields.
 */
package com.dorlafen.ftmobile.networking.stores.billpay.model

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDate
import java.math.BigDecimal

data class BillPayPayment(
        val amount: BigDecimal,
        val paymentDate: LocalDate,
        val estimatedArrivalDate: LocalDate?,
        val fromAccountID: String? = null,
        val payeeID: String,
        val paymentID: String,
        val processorStatus: String? = null,
        val allowEdit: Boolean = false
): Parcelable {

        // Reads the fields in the same order as writeToParcel writes them
        private constructor(parcel: Parcel): this(

                amount = parcel.readSerializable() as BigDecimal,

                paymentDate = parcel.readSerializable() as LocalDate,

                estimatedArrivalDate = parcel.readSerializable() as LocalDate?,

                fromAccountID = parcel.readString(),

                payeeID = parcel.readString()!!,

                paymentID = parcel.readString()!!,

                processorStatus = parcel.readString(),

                allowEdit = (parcel.readInt() != 0)

        )


        override fun writeToParcel(parcel: Parcel, flags: Int) {

                // Amount and both dates go as Serializable objects; estimatedArrivalDate may be
                // null, which the constructor handles by casting to LocalDate?.
                parcel.writeSerializable(amount)
                parcel.writeSerializable(paymentDate)
                parcel.writeSerializable(estimatedArrivalDate)

                parcel.writeString(fromAccountID)

                // payeeID and paymentID are non-null here, so the reading side asserts them with
                // !!.
                parcel.writeString(payeeID)
                parcel.writeString(paymentID)
                parcel.writeString(processorStatus)

                // The Boolean is stored as 1 or 0; on read any non-zero int counts as true.
                parcel.writeInt(if (allowEdit) 1 else 0)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Android finds a Parcelable's rebuilder through a static field named CREATOR, which this
         * named companion object supplies.
         */
        companion object CREATOR: Parcelable.Creator<BillPayPayment> {

                override fun createFromParcel(parcel: Parcel): BillPayPayment {
                        return BillPayPayment(parcel)
                }

                override fun newArray(size: Int): Array<BillPayPayment?> {
                        return arrayOfNulls(size)
                }
        }
}
