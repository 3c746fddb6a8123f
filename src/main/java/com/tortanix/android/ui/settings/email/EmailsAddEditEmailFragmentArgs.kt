/*
 * Holds the optional Email for the add/edit email screen and rebuilds it from a navigation Bundle
 * such as the one ManageEmailsDirections builds; both a missing "email" key and a stored null
 * yield a null email.
 */
package com.tortanix.android.ui.settings.email

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorlafen.ftmobile.networking.stores.email.model.Email
import java.io.Serializable

data class EmailsAddEditEmailFragmentArgs(
    val email: Email? = null
) : NavArgs {

    companion object {
     @JvmStatic
     fun fromBundle(bundle: Bundle): EmailsAddEditEmailFragmentArgs {
            // Setting the class loader before reading lets a Parcelable Email be unmarshalled with
            // this app's classes.
            bundle.classLoader = EmailsAddEditEmailFragmentArgs::class.java.classLoader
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
                __email = null
            }
            return EmailsAddEditEmailFragmentArgs(__email)
        }
    }
}
