/*
 * Models one secure-message thread so it can pass between Android components as a Parcelable.
 * CREATOR reads values by position, so its reads must keep the exact order and types that
 * writeToParcel writes.
 */
package com.dorlafen.ftmobile.networking.stores.securemessaging.model.response

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDate

/**
 * When threadDate is not given, it takes the same value as threadDateISO.
 */
data class SecureThread(val id: String, val threadDateISO: LocalDate, val threadDate: LocalDate = threadDateISO, val isUnread: Boolean = false, val subject: String, val messageCount: Int) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(id)
    writeSerializable(threadDateISO)
    writeSerializable(threadDate)
    // The Boolean is stored as an Int, and CREATOR maps any non-zero value back to true.
    writeInt((if (isUnread) 1 else 0))
    writeString(subject)
    writeInt(messageCount)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SecureThread> = object : Parcelable.Creator<SecureThread> {
      // Reads the six values in the order they were written, and a null id or subject throws at
      // the !!.
      override fun createFromParcel(source: Parcel): SecureThread = SecureThread(
        source.readString()!!,
        source.readSerializable() as LocalDate,
        source.readSerializable() as LocalDate,
        source.readInt() != 0,
        source.readString()!!,
        source.readInt()
      )

      override fun newArray(size: Int): Array<SecureThread?> = arrayOfNulls(size)
    }
  }
}
