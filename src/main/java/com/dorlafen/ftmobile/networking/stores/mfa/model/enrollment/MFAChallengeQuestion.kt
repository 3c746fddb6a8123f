/*
 * Holds one challenge question with its answer and a flag for a user-written question, and
 * flattens it into an Android Parcel. The Parcel constructor reads fields in the same order
 * writeToParcel writes them, so both must change together.
 */
package com.dorlafen.ftmobile.networking.stores.mfa.model.enrollment

import android.os.Parcel
import android.os.Parcelable

data class MFAChallengeQuestion(
    val custom: Boolean,
    val question: String,
    val answer: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (custom) 1 else 0)
        parcel.writeString(question)
        parcel.writeString(answer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MFAChallengeQuestion> {
            override fun createFromParcel(parcel: Parcel): MFAChallengeQuestion {
                return MFAChallengeQuestion(parcel)
            }

            override fun newArray(size: Int): Array<MFAChallengeQuestion?> {
                return arrayOfNulls(size)
            }
        }
    }
}
