/*
 * Carries a multi-factor options response and lets it cross Android Parcel boundaries.
 * writeToParcel writes every field in constructor order, with booleans as 1 or 0 and each nested
 * object list as a count followed by its items. Creator.createFromParcel reads that same sequence
 * back into the constructor. Because a Parcel holds no field names, the write and read orders must
 * match exactly.
 */
package com.dorlafen.ftmobile.networking.stores.mfa.model

import android.os.Parcel
import android.os.Parcelable

data class MFAAuthInfoResponse(
    val image: String?,
    val challengeQuestion: String?,
    val captchaEnabled: Boolean = false,
    val captchaVerification: Boolean = false,
    val allowRegistration: Boolean = true,
    val secureContacts: List<String> = listOf(),
    val emailSecureContacts: List<MFAEmailSecureContact> = listOf(),
    val phoneNumbers: List<String> = listOf(),
    val smsSecureContacts: List<MFAPhoneSecureContact> = listOf(),
    val useImageSelect: Boolean = false,
    var securityImages: List<MFAImage> = listOf(),
    val allowChallengeVerification: Boolean = false,
    val allowSMSVerification: Boolean = false,
    val allowEmailVerification: Boolean = false,
    val useEmailAuthCode: Boolean = false
    ): Parcelable
{
    // No file descriptors are written, so no special content flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(challengeQuestion)
        // True is written as 1 and false as 0; the reader treats any non-zero int as true.
        parcel.writeInt(if (captchaEnabled) 1 else 0)
        parcel.writeInt(if (captchaVerification) 1 else 0)
        parcel.writeInt(if (allowRegistration) 1 else 0)
        parcel.writeStringList(secureContacts)

        // The size prefix tells the reader how many contacts follow, because each one is written
        // inline through its own writeToParcel.
        parcel.writeInt(emailSecureContacts.size)
        emailSecureContacts.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeStringList(phoneNumbers)

        parcel.writeInt(smsSecureContacts.size)
        smsSecureContacts.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(if (useImageSelect) 1 else 0)

        parcel.writeInt(securityImages.size)
        securityImages.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(if (allowChallengeVerification) 1 else 0)
        parcel.writeInt(if (allowSMSVerification) 1 else 0)
        parcel.writeInt(if (allowEmailVerification) 1 else 0)
        parcel.writeInt(if (useEmailAuthCode) 1 else 0)
    }

    // Reads values in the order writeToParcel wrote them and passes them to the primary
    // constructor by position.
    class Creator : Parcelable.Creator<MFAAuthInfoResponse> {
        override fun createFromParcel(parcel: Parcel): MFAAuthInfoResponse {
            return MFAAuthInfoResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.createStringArrayList()!!,
                mutableListOf<MFAEmailSecureContact>().apply {
                    // Reads the count first, then calls the contact creator that many times; a
                    // count of 0 gives an empty list.
                    repeat(parcel.readInt()) { add(MFAEmailSecureContact.CREATOR.createFromParcel(parcel)) }
                },
                parcel.createStringArrayList()!!,
                mutableListOf<MFAPhoneSecureContact>().apply {
                    repeat(parcel.readInt()) { add(MFAPhoneSecureContact.CREATOR.createFromParcel(parcel)) }
                },
                parcel.readInt() != 0,
                mutableListOf<MFAImage>().apply {
                    repeat(parcel.readInt()) { add(MFAImage.CREATOR.createFromParcel(parcel)) }
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        /**
         * Returns a null-filled array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<MFAAuthInfoResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks up a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MFAAuthInfoResponse> = Creator()
    }
}
