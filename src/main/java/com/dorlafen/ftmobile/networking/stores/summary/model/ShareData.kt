/*
 * Describes one share account for the summary and copies it into a Parcel field by field.
 * createFromParcel must read in exactly the order writeToParcel writes, so adding or moving a
 * field means changing both methods together. Balances go through Java serialization, the share
 * group by its enum name, and booleans as ints of 1 or 0.
 */
package com.dorlafen.ftmobile.networking.stores.summary.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class ShareData(
	override val balance: BigDecimal,
	val requiredBalance: BigDecimal,
	override val availableBalance: BigDecimal,
	override val suffix: String,
	override val description: String,
	val shareGroup: SummaryShareGroup,
	val withdrawable: Boolean = false,
	val transferableFrom: Boolean = false,
	val transferableTo: Boolean = false,
	override val suffixColor: String,
	val favorite: Boolean = false,
	val regDRemaining: Int? = null,
	val regDFeePossible: Boolean = false,
	val crossReferenceNumber: String?
) : SummaryData, Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeSerializable(balance)
		parcel.writeSerializable(requiredBalance)
		parcel.writeSerializable(availableBalance)
		parcel.writeString(suffix)
		parcel.writeString(description)
		// On the read side, valueOf turns the name back into the constant and throws if the name
		// matches no constant.
		parcel.writeString(shareGroup.name)
		parcel.writeInt(if (withdrawable) 1 else 0)
		parcel.writeInt(if (transferableFrom) 1 else 0)
		parcel.writeInt(if (transferableTo) 1 else 0)
		parcel.writeString(suffixColor)
		parcel.writeInt(if (favorite) 1 else 0)
		// presence flag, followed by the value when present
		regDRemaining?.let {
			parcel.writeInt(1)
			// For example, 3 is written as the ints 1 then 3, while null is written as a single 0.
			// The reader reads a second int only after a nonzero flag.
			parcel.writeInt(it)
		} ?: parcel.writeInt(0)
		parcel.writeInt(if (regDFeePossible) 1 else 0)
		// This may be null, so it is read back without !!, unlike the other strings.
		parcel.writeString(crossReferenceNumber)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ShareData> {
		override fun createFromParcel(parcel: Parcel): ShareData {
			return ShareData(
				parcel.readSerializable() as BigDecimal,
				parcel.readSerializable() as BigDecimal,
				parcel.readSerializable() as BigDecimal,
				parcel.readString()!!,
				parcel.readString()!!,
				SummaryShareGroup.valueOf(parcel.readString()!!),
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readString()!!,
				parcel.readInt() != 0,
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readInt() != 0,
				parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<ShareData?> {
			return arrayOfNulls(size)
		}
	}
}
