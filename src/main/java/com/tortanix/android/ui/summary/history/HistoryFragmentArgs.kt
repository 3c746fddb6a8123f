/*
 * Rebuilds the navigation arguments, a single required SummaryData, from a Bundle. fromBundle sets
 * the bundle's class loader, requires the "suffixData" key, checks that SummaryData is Parcelable
 * or Serializable, casts the stored value and rejects null.
 */
package com.tortanix.android.ui.summary.history

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorlafen.ftmobile.networking.stores.summary.model.SummaryData
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class HistoryFragmentArgs(
    val suffixData: SummaryData
) : NavArgs {

    companion object Deserializer {

        @JvmStatic
        fun fromBundle(bundle: Bundle): HistoryFragmentArgs {
            // The app's class loader is set before any read so the bundle can unmarshal the app's
            // own SummaryData class.
            bundle.classLoader = HistoryFragmentArgs::class.java.classLoader
            return HistoryFragmentArgs(
                if (bundle.containsKey("suffixData")) {
                    // This type check happens before the value is read; if it fails,
                    // UnsupportedOperationException is thrown instead of attempting the cast.
                    if (Parcelable::class.java.isAssignableFrom(SummaryData::class.java)
                        || Serializable::class.java.isAssignableFrom(SummaryData::class.java)
                    ) {
                        @Suppress("UNCHECKED_CAST")
                        bundle.get("suffixData") as SummaryData?
                    } else {
                        throw UnsupportedOperationException(SummaryData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                        ?: throw IllegalArgumentException("Argument \"suffixData\" is marked as non-null but was passed a null value.")
                } else {
                    // Without the key, construction fails at once, because the argument has no
                    // default value.
                    throw IllegalArgumentException("Required argument \"suffixData\" is missing and does not have an android:defaultValue")
                }
            )
        }

    }

}
