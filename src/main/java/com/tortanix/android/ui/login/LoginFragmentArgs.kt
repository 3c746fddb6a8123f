/*
 * Rebuilds the login screen's arguments from a navigation Bundle. The optional logoutReason is
 * read only when its key is present, and stays null otherwise.
 */
package com.tortanix.android.ui.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortanix.android.ui.login.model.LogoutReason
import java.io.Serializable

public data class LoginFragmentArgs(
    public val logoutReason: LogoutReason? = null,
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            // Gives the Bundle this class's loader so that it can unpack the stored LogoutReason
            // value when it is read.
            bundle.setClassLoader(LoginFragmentArgs::class.java.classLoader)
            val __logoutReason : LogoutReason?
            if (bundle.containsKey("logoutReason")) {
                // This type check guards the cast below. If LogoutReason were neither Parcelable
                // nor Serializable, a Bundle holding the key would throw
                // UnsupportedOperationException instead of returning arguments.
                if (Parcelable::class.java.isAssignableFrom(LogoutReason::class.java) ||
                        Serializable::class.java.isAssignableFrom(LogoutReason::class.java)) {
                    __logoutReason = bundle.get("logoutReason") as LogoutReason?
                } else {
                    throw UnsupportedOperationException(LogoutReason::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __logoutReason = null
            }
            return LoginFragmentArgs(__logoutReason)
        }
    }
}
