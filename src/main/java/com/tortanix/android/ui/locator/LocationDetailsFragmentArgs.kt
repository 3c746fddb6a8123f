/*
 * Holds the two navigation arguments for the location details screen: whether the search used the
 * current location, and which index of the store's location list to show. fromBundle rebuilds them
 * and throws IllegalArgumentException when either key is missing. equals, hashCode and toString
 * give the class value semantics over the two fields.
 */
package com.tortanix.android.ui.locator

import android.os.Bundle
import androidx.navigation.NavArgs

class LocationDetailsFragmentArgs(
    val usingCurrentLocation: Boolean, val locationIndex: Int
    ) : NavArgs {

    companion object {

        /**
         * Sets the class loader before reading. Each key is checked with containsKey because
         * getBoolean and getInt would otherwise return false or 0 for a missing key.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocationDetailsFragmentArgs {

            bundle.classLoader = LocationDetailsFragmentArgs::class.java.classLoader
            return LocationDetailsFragmentArgs(
                if(bundle.containsKey("usingCurrentLocation"))
                    bundle.getBoolean("usingCurrentLocation")
                else throw IllegalArgumentException("Required argument \"usingCurrentLocation\" is missing and does not have an android:defaultValue"),
                if (bundle.containsKey("locationIndex"))
                    bundle.getInt("locationIndex")
                else throw IllegalArgumentException("Required argument \"locationIndex\" is missing and does not have an android:defaultValue")
            )
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationDetailsFragmentArgs) return false
        return usingCurrentLocation == other.usingCurrentLocation && locationIndex == other.locationIndex
    }

    /**
     * Combines the fields as 31 times the flag plus the index, matching the fields compared in
     * equals. For example, true with index 4 gives 31 × 1 + 4 = 35.
     */
    override fun hashCode(): Int {
        var result = if (usingCurrentLocation) 1 else 0
        result = 31 * result + locationIndex
        return result
    }

    override fun toString(): String {
        return "LocationDetailsFragmentArgs(usingCurrentLocation=$usingCurrentLocation, locationIndex=$locationIndex)"
    }
}
