/*
 * Describes one scheduled external transfer, where every field is required, and makes it
 * Parcelable. Enums travel as their constant names, the amount and dates as serialized objects,
 * and strings as they are. The nested creator reads them back in the same sequence, and the
 * companion exposes it as the static CREATOR field that Android looks up.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.response

import android.os.Parcel
import android.os.Parcelable

import com.dorlafen.ftmobile.networking.stores.transfers.model.TransferFrequency

import java.math.BigDecimal

import org.threeten.bp.LocalDate

data class ScheduledExternalTransfer(
    val id: String,
    val transferType: ACHTransferType,
    val amount: BigDecimal,
    val description: String,
    val frequency: TransferFrequency,
    val transferDateISO: LocalDate,
    val processingDate: LocalDate,
    val effectiveDate: LocalDate,
    val from: String,
    val to: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Writing the enum's name rather than its ordinal means the read side only needs the
        // constant names to stay the same. If a constant is renamed, valueOf throws
        // IllegalArgumentException.
        parcel.writeString(transferType.name)
        parcel.writeSerializable(amount)
        parcel.writeString(description)
        parcel.writeString(frequency.name)
        parcel.writeSerializable(transferDateISO)
        parcel.writeSerializable(processingDate)
        parcel.writeSerializable(effectiveDate)
        parcel.writeString(from)
        parcel.writeString(to)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ScheduledExternalTransfer> {
        override fun createFromParcel(parcel: Parcel): ScheduledExternalTransfer {
            return ScheduledExternalTransfer(
                id = parcel.readString()!!,
                transferType = ACHTransferType.valueOf(parcel.readString()!!),
                amount = parcel.readSerializable() as BigDecimal,
                description = parcel.readString()!!,
                frequency = TransferFrequency.valueOf(parcel.readString()!!),
                transferDateISO = parcel.readSerializable() as LocalDate,
                processingDate = parcel.readSerializable() as LocalDate,
                effectiveDate = parcel.readSerializable() as LocalDate,
                from = parcel.readString()!!,
                to = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ScheduledExternalTransfer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduledExternalTransfer> = Creator()
    }
}
