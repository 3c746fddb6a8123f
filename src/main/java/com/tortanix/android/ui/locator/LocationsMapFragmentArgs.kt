/*
 * Rebuilds the map screen's navigation arguments from a Bundle: fromBundle reads the required
 * usingCurrentLocation flag and wraps it in an immutable data class for the fragment to use.
 */
package com.tortanix.android.ui.locator

import android.os.Bundle

import androidx.navigation.NavArgs

public data class LocationsMapFragmentArgs(
  public val usingCurrentLocation: Boolean
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LocationsMapFragmentArgs {
      bundle.classLoader = LocationsMapFragmentArgs::class.java.classLoader
      val __usingCurrentLocation : Boolean
      // A missing key throws here instead of letting getBoolean quietly return false, so a caller
      // that forgot the flag fails loudly.
      if (bundle.containsKey("usingCurrentLocation")) {
        __usingCurrentLocation = bundle.getBoolean("usingCurrentLocation")
      } else {
        throw IllegalArgumentException("Required argument \"usingCurrentLocation\" is missing and does not have an android:defaultValue")
      }
      return LocationsMapFragmentArgs(__usingCurrentLocation)
    }
  }
}
