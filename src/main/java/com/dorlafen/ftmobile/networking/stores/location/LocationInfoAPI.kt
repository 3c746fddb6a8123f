/*
 * Posts a LocationsRequest to the "locations" endpoint through the injected TortanixEngine and
 * returns the LocationsResponse result wrapped in TryData.
 */
package com.dorlafen.ftmobile.networking.stores.location

import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.stores.location.model.request.LocationsRequest
import com.dorlafen.ftmobile.networking.stores.location.model.response.LocationsResponse
import com.dorlafen.ftmobile.networking.tryData.TryData

class LocationInfoAPI(private val engine: TortanixEngine) {
    suspend fun fetchLocations(request: LocationsRequest): TryData<LocationsResponse> {
        return engine.execute(TortanixRequest.post(request, "locations"))
    }
}
