/*
 * One picker section: an optional title and its text items, sent through a Parcel as a nullable
 * string followed by a string list.
 */
package com.dorlafen.ftmobile.activities.picker

import android.os.Parcel
import android.os.Parcelable

data class MRPickerSection(
    val title: String?,
    val items: List<String>,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MRPickerSection> = SectionCreator()
    }

    class SectionCreator : Parcelable.Creator<MRPickerSection> {
        override fun createFromParcel(parcel: Parcel): MRPickerSection {
            return MRPickerSection(
                parcel.readString(),
                parcel.createStringArrayList()!!,
            )
        }

        override fun newArray(size: Int): Array<MRPickerSection?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeStringList(items)
    }

    override fun describeContents(): Int {
        return 0
    }
}
