/*
 * Reads the title, redirect target and embed flag for the SSO screen from a navigation Bundle,
 * using a different rule for each. The title falls back to an empty string, the target is
 * mandatory, and embed defaults to true. A key that is present is still checked, so a present but
 * null title or target throws instead of taking a default.
 */
package com.tortanix.android.ui.sso

import android.os.Bundle
import android.os.Parcelable
import com.dorlafen.ftmobile.networking.stores.sessionredirect.SessionRedirectTarget
import java.io.Serializable
import androidx.navigation.NavArgs

data class TortanixSSOFragmentArgs(
    val title: String,
    val target: SessionRedirectTarget,
    val embed: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TortanixSSOFragmentArgs {
            bundle.classLoader = TortanixSSOFragmentArgs::class.java.classLoader
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                __title = ""
            }
            val __target : SessionRedirectTarget?
            if (bundle.containsKey("target")) {
                // This check runs only when the key exists and guards the unchecked cast from
                // Bundle.get. It depends on the class alone, so it either always passes or always
                // throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(SessionRedirectTarget::class.java) ||
                        Serializable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
                    __target = bundle.get("target") as SessionRedirectTarget?
                } else {
                    throw UnsupportedOperationException(SessionRedirectTarget::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__target == null) {
                    throw IllegalArgumentException("Argument \"target\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"target\" is missing and does not have an android:defaultValue")
            }
            val __embed : Boolean
            if (bundle.containsKey("embed")) {
                // A present embed key is read as stored, but getBoolean yields false if the stored
                // value is not a Boolean.
                __embed = bundle.getBoolean("embed")
            } else {
                __embed = true
            }
            return TortanixSSOFragmentArgs(
                title = __title,
                target = __target,
                embed = __embed
            )
        }
    }
}
