/*
 * Carries a contact's id, label and address across Android Parcels as three strings in a fixed
 * order, with CREATOR rebuilding it.
 */
package com.dorlafen.ftmobile.networking.stores.forgotpassword.model.response

import android.os.Parcel
import android.os.Parcelable

data class SecureContact(
    val id: String,
    val label: String,
    val address: String
): Parcelable {

    /**
     * Order is id, label, address; createFromParcel reads in that same order, so reordering either
     * side swaps field values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
        parcel.writeString(address)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator: Parcelable.Creator<SecureContact> {
        /**
         * Each !! throws if a read string is null, such as from a parcel written by other code.
         */
        override fun createFromParcel(parcel: Parcel): SecureContact  = SecureContact(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        override fun newArray(size: Int): Array<SecureContact?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecureContact> = Creator()
    }
}
