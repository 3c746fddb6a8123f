/*
 * Identifies the picked row by its section index and its row index within that section. The
 * defaults are section 0 and index -1, and the activity checks no row for index -1. Both ints go
 * through a Parcel, section first.
 */
package com.dorlafen.ftmobile.activities.picker

import android.os.Parcel
import android.os.Parcelable

data class MRPickerSelection(val section: Int = 0, val index: Int = -1) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MRPickerSelection> = SelectionCreator()
    }

    class SelectionCreator : Parcelable.Creator<MRPickerSelection> {
        override fun createFromParcel(parcel: Parcel): MRPickerSelection {
            return MRPickerSelection(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MRPickerSelection?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(section)
        parcel.writeInt(index)
    }

    override fun describeContents(): Int {
        return 0
    }
}
