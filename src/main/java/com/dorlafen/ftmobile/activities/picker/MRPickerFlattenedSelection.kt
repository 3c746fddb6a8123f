/*
 * Pairs a title with an index and sends them through a Parcel as a string followed by an int.
 * FlattenedSelectionCreator reads them back in that order.
 */
package com.dorlafen.ftmobile.activities.picker

import android.os.Parcel
import android.os.Parcelable

data class MRPickerFlattenedSelection(
    private val title: String,
    private val index: Int,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MRPickerFlattenedSelection> = FlattenedSelectionCreator()
    }

    class FlattenedSelectionCreator : Parcelable.Creator<MRPickerFlattenedSelection> {
        override fun createFromParcel(parcel: Parcel): MRPickerFlattenedSelection {
            return MRPickerFlattenedSelection(
                parcel.readString()!!,
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<MRPickerFlattenedSelection?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(index)
    }

    override fun describeContents(): Int {
        return 0
    }
}
