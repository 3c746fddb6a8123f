/*
 * Rebuilds the verify screen's arguments, an Email and the confirmRequired flag, from the Bundle
 * written by EmailVerifyDirections. Unlike the add/edit arguments, both are mandatory: fromBundle
 * throws IllegalArgumentException when either key is absent or when email is stored as null.
 */
package com.tortanix.android.ui.settings.email

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorlafen.ftmobile.networking.stores.email.model.Email
import java.io.Serializable

data class EmailsVerifyFragmentArgs(
    val email: Email,
    val confirmRequired: Boolean
) : NavArgs {

    companion object {
     @JvmStatic
     fun fromBundle(bundle: Bundle): EmailsVerifyFragmentArgs {
            bundle.classLoader = EmailsVerifyFragmentArgs::class.java.classLoader
            val __email : Email?
            if (bundle.containsKey("email")) {
                if (Parcelable::class.java.isAssignableFrom(Email::class.java) ||
             Serializable::class.java.isAssignableFrom(Email::class.java)) {
                    __email = bundle.get("email") as Email?
                } else {
                    throw UnsupportedOperationException(Email::class.java.name +
             " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
            }
            // A present key can still hold null, for example after putParcelable with null, so
            // this check is separate from the containsKey test above.
            if (__email == null) {
                throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
            }
            val __confirmRequired : Boolean
            if (bundle.containsKey("confirmRequired")) {
                // Read only after containsKey, because getBoolean alone would return false for an
                // absent key instead of failing.
                __confirmRequired = bundle.getBoolean("confirmRequired")
            } else {
                throw IllegalArgumentException("Required argument \"confirmRequired\" is missing and does not have an android:defaultValue")
            }
            return EmailsVerifyFragmentArgs(__email, __confirmRequired)
        }
    }
}
