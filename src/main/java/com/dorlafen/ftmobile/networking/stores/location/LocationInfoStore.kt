/*
 * Keeps the locations loaded through a DataCache. The cache calls LocationInfoAPI with the current
 * locationsRequest and replaces the list on success. Set locationsRequest before the cache runs.
 * clear empties both the cache and the list.
 */
package com.dorlafen.ftmobile.networking.stores.location

import com.dorlafen.ftmobile.networking.caching.DataCache
import com.dorlafen.ftmobile.networking.stores.location.model.ATMLocationInfo
import com.dorlafen.ftmobile.networking.stores.location.model.BranchLocationInfo
import com.dorlafen.ftmobile.networking.stores.location.model.LocationInfo
import com.dorlafen.ftmobile.networking.stores.location.model.request.LocationsRequest
import com.dorlafen.ftmobile.networking.stores.location.model.response.LocationsResponse

class LocationInfoStore(val api: LocationInfoAPI) {
    var locationsRequest: LocationsRequest? = null

    var locations: MutableList<LocationInfo> = mutableListOf()

    val fetchLocations = DataCache(
            requestData = { api.fetchLocations(locationsRequest!!) }, executeOnSuccess = { resp ->
        locations = resp.locations.toMutableList()
    })

    fun clear() {
        fetchLocations.clearData()

        locations.clear()
    }

    fun hasATMs() = locations.any { it is ATMLocationInfo }

    fun hasBranches() = locations.any { it is BranchLocationInfo }

    /**
     * Only branches can count as service centers, so an ATM never makes this true.
     */
    fun hasServiceCenters() = locations.any { it is BranchLocationInfo && it.serviceCenter }
}
