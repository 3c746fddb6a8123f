/*
 * Rebuilds the screen's single required argument from a navigation Bundle, throwing
 * IllegalArgumentException when the whisperKey entry is absent or holds null, so the fragment
 * never gets a missing value.
 */
package com.tortanix.android.ui.sso

import android.os.Bundle
import androidx.navigation.NavArgs

data class CardControlSSOFragmentArgs(
    val whisperKey: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardControlSSOFragmentArgs {
            // Setting the class loader before any read lets the Bundle unparcel its values with
            // the app's classes.
            bundle.classLoader = CardControlSSOFragmentArgs::class.java.classLoader
            val __whisperKey : String?
            if (bundle.containsKey("whisperKey")) {
                __whisperKey = bundle.getString("whisperKey")
                if (__whisperKey == null) {
                    throw IllegalArgumentException("Argument \"whisperKey\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"whisperKey\" is missing and does not have an android:defaultValue")
            }
            return CardControlSSOFragmentArgs(
                whisperKey = __whisperKey
            )
        }
    }
}
