/*
 * Holds one loan interest category and makes it Parcelable by hand. It writes the three strings
 * first, then the two BigDecimal values through Java serialization, and createFromParcel reads
 * them back in that same order.
 */
package com.dorlafen.ftmobile.networking.stores.summary.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class LoanInterestCategory(
	val code: String,
	val description: String,
	val currentBalance: String,
	val creditLimit: BigDecimal,
	val interestRate: BigDecimal
) : Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(code)
		parcel.writeString(description)
		parcel.writeString(currentBalance)
		parcel.writeSerializable(creditLimit)
		parcel.writeSerializable(interestRate)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<LoanInterestCategory> {
		override fun createFromParcel(parcel: Parcel): LoanInterestCategory {
			// Reads must follow the write order exactly. Each !! throws if that string slot was
			// written as null.
			return LoanInterestCategory(
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readSerializable() as BigDecimal,
				parcel.readSerializable() as BigDecimal
			)
		}

		override fun newArray(size: Int): Array<LoanInterestCategory?> {
			return arrayOfNulls(size)
		}
	}
}
