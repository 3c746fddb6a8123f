/*
 * Carries a picker's title, its sections of text items and the current selection through intents
 * as a Parcel. writeToParcel writes the title, then the section count, then each section, then the
 * selection. DataCreator reads the fields back in that same order.
 */
package com.dorlafen.ftmobile.activities.picker

import android.os.Parcel
import android.os.Parcelable

data class MRPickerData(
    val title: String,
    private var sections: MutableList<MRPickerSection> = mutableListOf(),
    var selection: MRPickerSelection = MRPickerSelection()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MRPickerData> = DataCreator()
    }

    class DataCreator : Parcelable.Creator<MRPickerData> {
        override fun createFromParcel(parcel: Parcel): MRPickerData {
            return MRPickerData(
                parcel.readString()!!,
                mutableListOf<MRPickerSection>().apply {
                    // The count written first tells the reader how many sections follow. For
                    // example, with 2 sections it reads two MRPickerSection records before the
                    // selection.
                    repeat(parcel.readInt()) {
                        add(MRPickerSection.CREATOR.createFromParcel(parcel))
                    }
                },
                MRPickerSelection.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MRPickerData?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(sections.size)
        sections.forEach {
            it.writeToParcel(parcel, 0)
        }
        selection.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun addSection(title: String? = null, items: List<String>) {
        sections.add(MRPickerSection(title = title, items = items))
    }

    fun replaceWithItems(items: List<String>) {
        // Drops every existing section, titles included, and leaves one untitled section. The
        // selection is left as it was, so its indices may no longer point at the intended row.
        sections = mutableListOf(MRPickerSection(title = null, items = items))
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it changes this object.
     */
    fun getSections(): MutableList<MRPickerSection> {
        return sections
    }
}
