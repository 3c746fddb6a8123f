/*
 * Pairs an attachment's file name with its timestamp, so it can be written to a Parcel and rebuilt
 * from one.
 */
package com.dorlafen.ftmobile.networking.stores.securemessaging.model.response

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDateTime

data class SecureMessageAttachment(
        val filename: String,
        val timestamp: LocalDateTime) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads fields back by position, so its read order must match this write
     * order or the values come back wrong.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filename)
        parcel.writeSerializable(timestamp)
    }

    companion object CREATOR : Parcelable.Creator<SecureMessageAttachment> {
        override fun createFromParcel(parcel: Parcel): SecureMessageAttachment {
            // Read in the same order as written: filename first, then timestamp
            val filename = parcel.readString()!!
            // readSerializable gives back an untyped Serializable, so the cast restores the
            // LocalDateTime written above.
            val localDateTime = parcel.readSerializable() as LocalDateTime
            return SecureMessageAttachment(filename, localDateTime)
        }

        override fun newArray(size: Int): Array<SecureMessageAttachment?> {
            return arrayOfNulls(size)
        }
    }

}
