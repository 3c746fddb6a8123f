/*
 * Defines the actions an about row can carry: a link, a phone number, an email address, a location
 * address, or a titled list of child rows, plus an Unknown fallback. Each action is Parcelable
 * through its own CREATOR. initFromMap chooses the subclass from the map's "type" string, and for
 * "children" it recurses through AboutRow.initFromMap, so nested rows and actions are parsed by
 * the two classes in turn. Single-string actions store just that string in the Parcel, while
 * Children writes a title, a count and the rows inline.
 */
package com.tortanix.android.ui.about.model

import android.os.Parcel
import android.os.Parcelable

sealed class AboutRowAction : Parcelable {

    class Link(val link: String) : AboutRowAction() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Link> = object : Parcelable.Creator<Link> {

                override fun createFromParcel(source: Parcel): Link {
                    // readString can return null, and the cast then throws, so a restored link is
                    // never null.
                    return Link(source.readString() as String)
                }

                override fun newArray(size: Int): Array<Link?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(link)
            }
        }
    }

    class Phone(val phoneNumber: String) : AboutRowAction() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Phone> = object : Parcelable.Creator<Phone> {

                override fun createFromParcel(source: Parcel): Phone {
                    return Phone(source.readString() as String)
                }

                override fun newArray(size: Int): Array<Phone?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(phoneNumber)
            }
        }
    }

    class Email(val address: String) : AboutRowAction() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Email> = object : Parcelable.Creator<Email> {

                override fun createFromParcel(source: Parcel): Email {
                    return Email(source.readString() as String)
                }

                override fun newArray(size: Int): Array<Email?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(address)
            }
        }
    }

    class Location(val address: String) : AboutRowAction() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {

                override fun createFromParcel(source: Parcel): Location {
                    return Location(source.readString() as String)
                }

                override fun newArray(size: Int): Array<Location?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(address)
            }
        }
    }

    /**
     * Child rows are written inline without a class name per row, so they are read back with
     * AboutRow.CREATOR directly rather than readParcelable.
     */
    class Children(val title: String, val rows: List<AboutRow>) : AboutRowAction() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Children> = object : Parcelable.Creator<Children> {

                override fun createFromParcel(source: Parcel): Children {
                    val title = source.readString() as String
                    // The count written first tells how many rows follow; for example, 3 reads
                    // three AboutRow entries, each as type, action and priority.
                    var size = source.readInt()
                    val rows = arrayListOf<AboutRow>()
                    while( size != 0 ) {
                        rows.add(AboutRow.CREATOR.createFromParcel(source))
                        size--
                    }
                    return Children(title, rows)
                }

                override fun newArray(size: Int): Array<Children?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                // This order of title, count, then each row must stay in step with
                // createFromParcel above.
                writeString(title)
                writeInt(rows.size)
                rows.forEach { it.writeToParcel(this, 0) }
            }
        }
    }

    /**
     * Unknown carries no data, but it writes a 1 so that its CREATOR has a value to read.
     */
    object Unknown : AboutRowAction() {
        @JvmField
        val CREATOR: Parcelable.Creator<Unknown> = object : Parcelable.Creator<Unknown> {

            override fun createFromParcel(source: Parcel): Unknown? {
                // Returns the shared singleton when the stored int is nonzero and null otherwise;
                // writeToParcel always writes 1, so a round trip yields Unknown.
                return Unknown.takeIf { source.readInt() != 0 }
            }

            override fun newArray(size: Int): Array<Unknown?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(1)
            }
        }
    }

    companion object {
        /**
         * Unlike AboutRow.initFromMap, this function catches nothing, so a bad cast or a missing
         * "type" throws to the caller. When it is called from the "title" branch of
         * AboutRow.initFromMap, that throw turns the whole row into Unknown. Unrecognized type
         * strings return Unknown.
         */
        fun initFromMap(map: Map<String, Any>): AboutRowAction {
            return when(map["type"] as String) {
                "link" -> Link(map["link"] as String)
                "children" -> {
                    val title = map["title"] as String
                    // Each child row parses on its own, so a malformed child becomes an Unknown
                    // row with priority 0 rather than failing the whole list.
                    val children = (map["children"] as ArrayList<Map<String, Any>>).map { AboutRow.initFromMap(it) }
                    // Children are sorted by ascending priority, and sortedBy is stable, so equal
                    // priorities keep map order. For example, priorities 2, 0, 1 become 0, 1, 2,
                    // and Unknown children with priority 0 sort first.
                    Children(title, children.sortedBy { it.priority })
                }
                "phone" -> Phone(map["phone"] as String)
                "email" -> Email(map["address"] as String)
                "location" -> Location(map["address"] as String)

                else -> Unknown
            }
        }
    }
}
