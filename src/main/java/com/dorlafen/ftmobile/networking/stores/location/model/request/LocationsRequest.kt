/*
 * Carries a locations query: the search point, radius, result limit and flags for which kinds to
 * include. The Address and Location fields stay mutable and default to null.
 */
package com.dorlafen.ftmobile.networking.stores.location.model.request

import android.location.Address
import android.location.Location

data class LocationsRequest(
    val searchLatitude: Double,
    val searchLongitude: Double,
    val searchRadius: Double,
    val limitResults: Int,
    val includeBranches: Boolean = false,
    val includeATMS: Boolean = false,
    val inNetworkATMSOnly: Boolean = false,
    var searchAddress: Address? = null,
    var searchLocation: Location? = null
)
