/*
 * Pairs auth info with an optional setting key so that an MFA flow in progress can travel through
 * Bundles, using hand-written Parcelable code. writeToParcel writes the auth info, then a 1/0
 * flag, then the key's enum name when the flag is 1; CREATOR reads in exactly that order, so the
 * two must change together.
 */
package com.tortanix.android.ui.mfa

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAAuthInfoResponse
import com.tortanix.android.ui.mfa.model.MFASettingKey

@SuppressLint("ParcelCreator")
data class MFAInProgress(val authInfo: MFAAuthInfoResponse, val settingKey: MFASettingKey?) :
    Parcelable {
    /**
     * False both for null and for UNKNOWN; for example, settingKey = UNKNOWN gives false even
     * though the key is still written to the parcel.
     */
    val hasSettingKey: Boolean
        get() = settingKey != null && settingKey != MFASettingKey.UNKNOWN

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The auth info is written by its own writer, and CREATOR reads it back with
        // MFAAuthInfoResponse.CREATOR, so both sides must use that class's format.
        authInfo.writeToParcel(parcel, 0)
        if (settingKey != null) {
            parcel.writeInt(1)
            parcel.writeString(settingKey.name)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MFAInProgress> =
            object : Parcelable.Creator<MFAInProgress> {
                override fun createFromParcel(source: Parcel): MFAInProgress {
                    return MFAInProgress(
                        MFAAuthInfoResponse.CREATOR.createFromParcel(source),
                        if (source.readInt() != 0) MFASettingKey.valueOf(source.readString()!!) else null
                    )
                }

                override fun newArray(size: Int): Array<MFAInProgress?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
