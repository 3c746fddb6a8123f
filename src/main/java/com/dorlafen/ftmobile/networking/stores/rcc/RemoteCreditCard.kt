package com.dorlafen.ftmobile.networking.stores.rcc

import android.os.Parcel
import android.os.Parcelable

data class RemoteCreditCard(val number: String,
                            var status: String,
                            val cardHolder: String?,
                            val cardTypeDescription: String?) : Parcelable {
    override fun describeContents() = 0

    /**
     * Fields are written in the order createFromParcel reads them. Reordering either side would
     * shift values into the wrong properties on restore.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(number)
        dest.writeString(status)
        dest.writeString(cardHolder)
        dest.writeString(cardTypeDescription)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RemoteCreditCard> {
            // number and status must be non-null here or the !! throws. cardHolder and
            // cardTypeDescription may come back null.
            override fun createFromParcel(source: Parcel) =
                    RemoteCreditCard(source.readString()!!, source.readString()!!,
                            source.readString(), source.readString())

            override fun newArray(size: Int): Array<RemoteCreditCard?> = arrayOfNulls(size)
        }
    }

    // no need for most card status flag conversions, only two actions possible:
    //  a) the card is present, active and the user can disable it OR
    //  b) the card is disabled and user can re-enable it.
    fun isUserEditable() = status.toLowerCase() == "active" || status.toLowerCase() == "disabled"
}
