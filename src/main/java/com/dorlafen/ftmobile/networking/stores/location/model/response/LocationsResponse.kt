/*
 * Holds the locations a query returns, and is an empty list when none are given.
 */
package com.dorlafen.ftmobile.networking.stores.location.model.response

import com.dorlafen.ftmobile.networking.stores.location.model.LocationInfo

data class LocationsResponse(
    val locations: List<LocationInfo> = listOf()
)
