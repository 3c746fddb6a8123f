/*
 * Holds a named, prioritized group of AboutItem entries and makes it Parcelable so it can pass
 * between Android components. initFromMap builds a section with no items, addAboutItem fills it,
 * and sort orders the items by priority and then sorts each item's own contents.
 */
package com.dorlafen.ftmobile.model.about

import android.os.Parcel
import android.os.Parcelable
import com.tortanix.android.utils.FormatUtils
import java.util.Collections

data class AboutSection(
    var name : String? = null,
    var items : MutableList<AboutItem> = mutableListOf(),
    var priority: Int = 0,
    var sectionID: String? = null,
    var itemID: String? = null
) : Parcelable {
    /**
     * Must read in the same order writeToParcel writes: the count read here tells how many
     * AboutItem records follow before priority.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        ArrayList<AboutItem>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(AboutItem.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AboutSection> = Creator()

        /**
         * A missing key gives null, while a non-String value makes the cast throw; -1 is passed as
         * the priority default.
         */
        fun initFromMap(map: Map<String, *>): AboutSection {
            return AboutSection(
                name = map["name"] as String?,
                priority = FormatUtils.getIntOrDefault(map, "priority", -1),
                sectionID = map["sectionID"] as String?,
                itemID = map["itemID"] as String?
            )
        }

    }

    fun addAboutItem(item: AboutItem) {
        this.items.add(item)
    }


    /**
     * Subtracting item from other puts larger priorities first, e.g. 1, 5, 3 becomes 5, 3, 1; the
     * sort is stable, so ties keep insertion order.
     */
    fun sort() {
        // Highest priority first
        Collections.sort(items) { item, other -> other.priority - item.priority }
        for(item in items) {
            item.sort()
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(priority)
        parcel.writeString(sectionID)
        parcel.writeString(itemID)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AboutSection> {
        override fun createFromParcel(parcel: Parcel): AboutSection {
            return AboutSection(parcel)
        }

        override fun newArray(size: Int): Array<AboutSection?> {
            return arrayOfNulls(size)
        }
    }
}
