/*
 * Defines a closed set of row kinds, each able to write itself to an Android Parcel and be rebuilt
 * from one. Rows that carry data write their string fields in declaration order, and their CREATOR
 * reads them back in that same order into a new instance. The two singleton rows write only a
 * marker int, and their creators return the singleton when the marker is nonzero. The two image
 * rows look up a drawable resource id by name at runtime instead of storing it.
 */
package com.tortanix.android.ui.about.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

/**
 * Being sealed, every subtype is declared in this file, so a when over AboutRowType can list all
 * cases without an else branch.
 */
sealed class AboutRowType : Parcelable {

    object Unknown : AboutRowType() {
        override fun describeContents() = 0
        /**
         * Writes 1 as a presence marker; the creator below turns any nonzero marker back into this
         * same object.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<Unknown> {
                // A marker of 0 yields null, which is why the return type is nullable even though
                // writeToParcel never writes 0.
                override fun createFromParcel(parcel: Parcel): Unknown? =
                    if (parcel.readInt() != 0) Unknown else null

                // The array starts filled with nulls; callers fill the slots.
                override fun newArray(size: Int): Array<Unknown?> = arrayOfNulls(size)
            }
    }

    class Title(val title: String) : AboutRowType() {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(title)

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<Title> {
                    // The !! throws if the parcel holds a null string at this position;
                    // writeToParcel never writes one because title is non-null.
                    override fun createFromParcel(parcel: Parcel): Title = Title(parcel.readString()!!)
                    override fun newArray(size: Int): Array<Title?> = arrayOfNulls(size)
                }
        }
    }

    class Address(val addressTitle: String, val address: String) : AboutRowType() {

        override fun describeContents() = 0

        /**
         * The addressTitle-then-address order must match the two readString calls in
         * createFromParcel, or the two values swap on restore.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(addressTitle)
            parcel.writeString(address)
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<Address> {
                    override fun createFromParcel(parcel: Parcel): Address =
                        Address(parcel.readString()!!, parcel.readString()!!)

                    override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
                }
        }
    }

    class Phone(val phoneTitle: String, val phoneNumber: String) : AboutRowType() {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(phoneTitle)
            parcel.writeString(phoneNumber)
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<Phone> {
                    override fun createFromParcel(parcel: Parcel): Phone =
                        Phone(parcel.readString()!!, parcel.readString()!!)

                    override fun newArray(size: Int): Array<Phone?> = arrayOfNulls(size)
                }
        }
    }

    /**
     * Unlike Phone, phoneTitle may be null, and that null survives the round trip through the
     * parcel.
     */
    class AdditionalPhone(val phoneTitle: String?, val phoneNumber: String) : AboutRowType() {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(phoneTitle)
            parcel.writeString(phoneNumber)
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<AdditionalPhone> {
                    // The first read has no !! because a null phoneTitle is written as null and
                    // read back as null; only phoneNumber must be present.
                    override fun createFromParcel(parcel: Parcel): AdditionalPhone =
                        AdditionalPhone(parcel.readString(), parcel.readString()!!)

                    override fun newArray(size: Int): Array<AdditionalPhone?> = arrayOfNulls(size)
                }
        }
    }

    class Email(val emailTitle: String, val emailAddress: String) : AboutRowType() {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(emailTitle)
            parcel.writeString(emailAddress)
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<Email> {
                    override fun createFromParcel(parcel: Parcel): Email =
                        Email(parcel.readString()!!, parcel.readString()!!)

                    override fun newArray(size: Int): Array<Email?> = arrayOfNulls(size)
                }
        }
    }

    class Website(val websiteTitle: String, val websiteAddress: String) : AboutRowType() {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(websiteTitle)
            parcel.writeString(websiteAddress)
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<Website> {
                    override fun createFromParcel(parcel: Parcel): Website =
                        Website(parcel.readString()!!, parcel.readString()!!)

                    override fun newArray(size: Int): Array<Website?> = arrayOfNulls(size)
                }
        }
    }

    class RoutingNumber(val routingTitle: String, val routingNumber: String) : AboutRowType() {

        override fun describeContents() = 0

        /**
         * routingTitle goes first and routingNumber second, the same order RoutingNumber's creator
         * reads them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(routingTitle)
            parcel.writeString(routingNumber)
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<RoutingNumber> {
                    override fun createFromParcel(parcel: Parcel): RoutingNumber =
                        RoutingNumber(parcel.readString()!!, parcel.readString()!!)

                    override fun newArray(size: Int): Array<RoutingNumber?> = arrayOfNulls(size)
                }
        }
    }

    /**
     * Both fields are nullable, so a row can carry only a primary, only a detail, or neither.
     */
    class MasterDetail(val primary: String?, val detail: String?) : AboutRowType() {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(primary)
            parcel.writeString(detail)
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<MasterDetail> {
                    // Neither read uses !!, so any null written by writeToParcel comes back as
                    // null rather than throwing.
                    override fun createFromParcel(parcel: Parcel): MasterDetail =
                        MasterDetail(parcel.readString(), parcel.readString())

                    override fun newArray(size: Int): Array<MasterDetail?> = arrayOfNulls(size)
                }
        }
    }

    object Logo : AboutRowType() {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<Logo> {
                override fun createFromParcel(parcel: Parcel): Logo? =
                    if (parcel.readInt() != 0) Logo else null

                override fun newArray(size: Int): Array<Logo?> = arrayOfNulls(size)
            }

        /**
         * Resolves the fixed name menu_logo among the app package's drawables; getIdentifier
         * returns 0 when no such drawable exists, so callers must treat 0 as missing.
         */
        fun getImageRes(context: Context): Int {
            val r = context.resources
            return r.getIdentifier("menu_logo", "drawable", context.packageName)
        }
    }

    class Image(val imageName: String) : AboutRowType() {

        /**
         * For example, imageName "header" resolves to the app's drawable named header if one
         * exists, and to 0 otherwise; the id is computed on each call and never cached.
         */
        fun getImageRes(context: Context): Int {
            val r = context.resources
            return r.getIdentifier(imageName, "drawable", context.packageName)
        }

        override fun describeContents() = 0

        /**
         * Only the name is parcelled; the resource id is looked up again after restore through
         * getImageRes.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(imageName)

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<Image> {
                    override fun createFromParcel(parcel: Parcel): Image = Image(parcel.readString()!!)
                    override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
                }
        }
    }

    /**
     * True only for the Unknown singleton; every other subtype, Logo included, returns false.
     */
    fun isUnknown(): Boolean = this is Unknown
}
