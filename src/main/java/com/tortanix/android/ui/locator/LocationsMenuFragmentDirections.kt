/*
 * Builds the action from the search menu to the map, carrying only the usingCurrentLocation flag
 * that LocationsMapFragmentArgs.fromBundle later reads back under the same key.
 */
package com.tortanix.android.ui.locator

import android.os.Bundle

import androidx.navigation.NavDirections

import com.dorlafen.ftmobile.ced.R

public class LocationsMenuFragmentDirections private constructor() {
  private data class ActionLocationsMenuToLocationsMap(
    public val usingCurrentLocation: Boolean
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_locations_menu_to_locations_map

    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("usingCurrentLocation", this.usingCurrentLocation)
      return result
    }
  }

  /**
   * The action class is private, so this factory is the only way to create the action.
   */
  public companion object {
    public fun actionLocationsMenuToLocationsMap(usingCurrentLocation: Boolean): NavDirections =
        ActionLocationsMenuToLocationsMap(usingCurrentLocation)
  }
}
