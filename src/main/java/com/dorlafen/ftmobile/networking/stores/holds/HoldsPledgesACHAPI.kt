/*
 * Fetches holds, pledges and ACH data with one call: it builds a GET request for holds-pledges-ach
 * and hands it to the engine.
 */
package com.dorlafen.ftmobile.networking.stores.holds

import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.tryData.TryData

class HoldsPledgesACHAPI(private val engine: TortanixEngine) {
    /**
     * Returns the engine's TryData result typed to the response; callable only from a coroutine.
     */
    suspend fun holdsPledgesACH(): TryData<HoldsPledgesACHResponse> {
        val request = TortanixRequest.get("holds-pledges-ach")

        return engine.execute(request)
    }
}
