/*
 * Holds one scheduled transfer as an immutable record and converts it to and from an Android
 * Parcel. writeToParcel writes the fields in constructor order, and CREATOR reads them back in
 * that same order, so the two must always change together. Enums are sent as their names, and the
 * optional loan payment option is sent behind an integer presence flag.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.response

import android.os.Parcel
import android.os.Parcelable
import com.dorlafen.ftmobile.networking.stores.transfers.model.LoanPaymentOptionType
import com.dorlafen.ftmobile.networking.stores.transfers.model.TransferFrequency
import java.math.BigDecimal
import org.threeten.bp.LocalDate

data class ScheduledTransfer(

	val toDescription: String? = null,
	val fromDescription: String? = null,
	val toAccount: String,
	val toSuffix: String,
	val fromAccount: String,
	val fromSuffix: String,
	val amount: BigDecimal,
	val nextPostDateISO: LocalDate,
	val frequency: TransferFrequency,
	val isMaintainable: Boolean = false,
	val id: String,
	val loanPaymentOption: LoanPaymentOptionType? = null

) : Parcelable {
	override fun describeContents() = 0
	override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
		writeString(toDescription)
		writeString(fromDescription)
		writeString(toAccount)
		writeString(toSuffix)
		writeString(fromAccount)
		writeString(fromSuffix)
		// BigDecimal and LocalDate are written with Java serialization, so the reader must cast
		// each one back to its type.
		writeSerializable(amount)
		writeSerializable(nextPostDateISO)
		// Sent as the enum name; TransferFrequency.valueOf on the reading side throws if the name
		// matches no constant.
		writeString(frequency.name)
		// Boolean written as an int; the reader treats any nonzero value as true.
		writeInt(if (isMaintainable) 1 else 0)
		writeString(id)

		// Presence flag, then the enum name
		if (loanPaymentOption != null) {
			writeInt(1)
			writeString(loanPaymentOption.name)
		} else {
			writeInt(0)
		}
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<ScheduledTransfer> {
			override fun createFromParcel(source: Parcel): ScheduledTransfer {
				// Arguments are positional and must follow the write order; each !! throws if a
				// null string is read for a non-null field.
				return ScheduledTransfer(
					source.readString(),
					source.readString(),
					source.readString()!!,
					source.readString()!!,
					source.readString()!!,
					source.readString()!!,
					source.readSerializable() as BigDecimal,
					source.readSerializable() as LocalDate,
					TransferFrequency.valueOf(source.readString()!!),
					source.readInt() != 0,
					source.readString()!!,
					if (source.readInt() != 0) LoanPaymentOptionType.valueOf(source.readString()!!) else null
				)
			}
			override fun newArray(size: Int): Array<ScheduledTransfer?> = arrayOfNulls(size)
		}
	}
}
