/*
 * Holds a payee's identity, type and amounts due, plus the dates offered for a new payment, and
 * parcels them field by field. writeToParcel and the parcel constructor must keep the same field
 * order. The payee type travels as its enum name, and the date list is written as a count followed
 * by each BillPayPaymentDate's own parcel form. paymentDates is a var, so it can be replaced after
 * construction.
 */
package com.dorlafen.ftmobile.networking.stores.billpay.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * A bill pay payee including payee information
 * and options for creating a new payment
 */
data class BillPayPayee(
    val name: String,
    val nickname: String? = null,
    val id: String,
    val payeeType: BillPayPayeeType,
    var paymentDates: List<BillPayPaymentDate> = listOf(),
    val accountNumber: String? = null,
    val category: String? = null,
    val paymentMethod: String? = null,
    val amountDue: BigDecimal? = null,
    val minimumAmountDue: BigDecimal? = null,
    val eBillID: String? = null
) : Parcelable {

    /**
     * Nullable strings read back as null when null was written; name and id are asserted non-null.
     */
    protected constructor(parcel: Parcel) : this(
        name = parcel.readString()!!,
        nickname = parcel.readString(),
        id = parcel.readString()!!,
        payeeType = BillPayPayeeType.valueOf(parcel.readString()!!),
        // deserialize the paymentDates list
        paymentDates = (1..(parcel.readInt())).map {
            // Runs once for each index in the range built from the stored count: a count of 3
            // gives 1..3 and three reads, while 0 gives the empty range 1..0 and no reads. Each
            // call consumes that item's bytes, which keeps the later accountNumber read aligned.
            BillPayPaymentDate.CREATOR.createFromParcel(parcel)
        },
        accountNumber = parcel.readString(),
        category = parcel.readString(),
        paymentMethod = parcel.readString(),
        amountDue = parcel.readSerializable() as BigDecimal?,
        minimumAmountDue = parcel.readSerializable() as BigDecimal?,
        eBillID = parcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.also {
            it.writeString(this.name)
            it.writeString(this.nickname)
            it.writeString(this.id)
            // The name must match a BillPayPayeeType constant, because the constructor's valueOf
            // throws IllegalArgumentException otherwise.
            it.writeString(this.payeeType.name)

            // serialize the list size ...
            it.writeInt(paymentDates.size)
            // and each item on the list
            paymentDates.forEach { payment ->
                payment.writeToParcel(it, 0)
            }
            it.writeString(this.accountNumber)
            it.writeString(this.category)
            it.writeString(this.paymentMethod)
            // Nullable amounts go through writeSerializable and come back through a BigDecimal?
            // cast.
            it.writeSerializable(this.amountDue)
            it.writeSerializable(this.minimumAmountDue)
            it.writeString(this.eBillID)
        }
    }

    companion object CREATOR : Parcelable.Creator<BillPayPayee> {
        override fun createFromParcel(parcel: Parcel): BillPayPayee {
            return BillPayPayee(parcel)
        }

        override fun newArray(size: Int): Array<BillPayPayee?> {
            return arrayOfNulls(size)
        }
    }
}
