/*
 * Builds about-screen rows from loosely typed maps and carries them across Parcels. initFromMap
 * picks an AboutRowType from the map's "type" string and pairs it with an optional AboutRowAction,
 * taken from a nested map, from app Configuration, or from the row's own phone value. A row goes
 * into a Parcel as type, action, then priority, and CREATOR reads it back in that same order.
 */
package com.tortanix.android.ui.about.model

import android.os.Parcel
import android.os.Parcelable
import com.tortanix.android.config.app.Configuration

data class AboutRow(
    val type: AboutRowType,
    val action: AboutRowAction? = null,
    val priority: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AboutRow> = object : Parcelable.Creator<AboutRow> {

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): AboutRow {
                // The type is required, and the !! below throws if it reads back null, while the
                // action may legitimately read back null because it is optional.
                val type = source.readParcelable<AboutRowType>(AboutRow::class.java.classLoader)
                val action = source.readParcelable<AboutRowAction>(AboutRow::class.java.classLoader)
                return AboutRow(type!!, action, source.readInt())
            }

            override fun newArray(size: Int): Array<AboutRow?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Any failure inside, such as a missing key, a value of the wrong type, or a null
         * Configuration field hit by !!, is caught and yields an Unknown row with priority 0
         * instead of throwing.
         */
        fun initFromMap(map: Map<String, Any>): AboutRow {
            return try {
                // The priority must arrive as a Double, so 2.0 becomes 2; an Int value fails the
                // cast and turns the whole row into Unknown.
                val priority = (map["priority"] as Double).toInt()
                // Only "title" rows take their action from the map; website, address, email and
                // phone rows use contact values from Configuration, and additionalPhone uses its
                // own phone value.
                val (type, action) = when (map["type"] as String) {
                    "title" -> AboutRowType.Title(map["title"] as String) to (map["action"] as? Map<String, Any>)?.let { AboutRowAction.initFromMap(it) }
                    "masterDetail" -> AboutRowType.MasterDetail(map["primary"] as String, map["detail"] as String) to null
                    "website" -> AboutRowType.Website(map["title"] as String, map["website"] as String) to AboutRowAction.Link(Configuration.tortanixConfig.base.homePageURL!!)
                    "image" -> AboutRowType.Image(map["image"] as String) to null
                    "address" -> AboutRowType.Address(map["title"] as String, map["address"] as String) to AboutRowAction.Location(Configuration.tortanixConfig.base.cuinfo.address!!)
                    "email" -> AboutRowType.Email(map["title"] as String, map["email"] as String) to AboutRowAction.Email(Configuration.tortanixConfig.base.cuinfo.email!!)
                    "phone" -> AboutRowType.Phone(map["title"] as String, map["phone"] as String) to AboutRowAction.Phone(Configuration.tortanixConfig.base.cuinfo.phone!!)
                    "logo" -> AboutRowType.Logo to null
                    "routingNumber" -> AboutRowType.RoutingNumber(map["title"] as String, map["number"] as String) to null
                    "additionalPhone" -> AboutRowType.AdditionalPhone(
                        map["title"] as? String,
                        map["phone"] as String
                    ).let { it to AboutRowAction.Phone(it.phoneNumber) }
                    else -> AboutRowType.Unknown to null
                }
                AboutRow(type, action, priority)
            } catch (e: Throwable) {
                AboutRow(AboutRowType.Unknown, null, 0)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * The write order must match createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeParcelable(type, flags)
            writeParcelable(action, flags)
            writeInt(priority)
        }
    }
}
