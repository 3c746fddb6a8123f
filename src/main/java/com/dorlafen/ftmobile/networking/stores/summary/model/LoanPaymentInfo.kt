/*
 * Carries a loan payment's amount, due date and satisfied flag across a Parcel. The amount and
 * date are stored as Serializable objects and the flag as an int.
 */
package com.dorlafen.ftmobile.networking.stores.summary.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import org.threeten.bp.LocalDate

data class LoanPaymentInfo(
	val paymentAmount: BigDecimal,
	val dueDate: LocalDate,
	val paymentSatisfied: Boolean = false
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeSerializable(paymentAmount)
		parcel.writeSerializable(dueDate)
		// Booleans travel as ints, 1 for true and 0 for false. createFromParcel treats any nonzero
		// value as true.
		parcel.writeInt(if (paymentSatisfied) 1 else 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<LoanPaymentInfo> {
		override fun createFromParcel(parcel: Parcel): LoanPaymentInfo {
			return LoanPaymentInfo(
				parcel.readSerializable() as BigDecimal,
				parcel.readSerializable() as LocalDate,
				parcel.readInt() != 0
			)
		}

		override fun newArray(size: Int): Array<LoanPaymentInfo?> {
			return arrayOfNulls(size)
		}
	}
}
