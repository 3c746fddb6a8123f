/*
 * Turns a navigation Bundle into the title and url for the SSO browser screen. Both keys are
 * required and must be non-null, and the first missing or null one stops parsing with
 * IllegalArgumentException. TortanixSSOHandoffDirections writes exactly these two keys, so the two
 * files must keep their key names in step.
 */
package com.tortanix.android.ui.sso

import android.os.Bundle
import androidx.navigation.NavArgs

data class TortanixSSOBrowserFragmentArgs(
    val title: String,
    val url: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TortanixSSOBrowserFragmentArgs {
            bundle.classLoader = TortanixSSOBrowserFragmentArgs::class.java.classLoader
            val __title : String?
            if (bundle.containsKey("title")) {
                // getString returns null both for an explicit null and for a non-String value
                // stored under the key, so either case ends in the exception below.
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __url : String?
            if (bundle.containsKey("url")) {
                __url = bundle.getString("url")
                if (__url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            return TortanixSSOBrowserFragmentArgs(
                title = __title,
                url = __url
            )
        }
    }
}
