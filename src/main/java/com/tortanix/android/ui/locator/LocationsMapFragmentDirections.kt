/*
 * Builds the navigation action from the map to a location's details: the companion factory returns
 * a NavDirections whose action id and Bundle carry the current-location flag and the chosen
 * location index.
 */
package com.tortanix.android.ui.locator

import android.os.Bundle

import androidx.navigation.NavDirections

import com.dorlafen.ftmobile.ced.R

public class LocationsMapFragmentDirections private constructor() {
  private data class ActionLocationsMapToLocationDetails(
    public val usingCurrentLocation: Boolean,
    public val locationIndex: Int
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_locations_map_to_location_details

    public override fun getArguments(): Bundle {
      val result = Bundle()
      // Receivers read these exact key strings, so for example (true, 3) becomes
      // usingCurrentLocation=true and locationIndex=3.
      result.putBoolean("usingCurrentLocation", this.usingCurrentLocation)
      result.putInt("locationIndex", this.locationIndex)
      return result
    }
  }

  public companion object {
    public fun actionLocationsMapToLocationDetails(usingCurrentLocation: Boolean,
        locationIndex: Int): NavDirections =
        ActionLocationsMapToLocationDetails(usingCurrentLocation, locationIndex)
  }
}
