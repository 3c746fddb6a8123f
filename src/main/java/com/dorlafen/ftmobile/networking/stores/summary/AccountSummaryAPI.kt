/*
 * Sends the account summary request through the shared engine and returns the engine's wrapped
 * result.
 */
package com.dorlafen.ftmobile.networking.stores.summary

import com.dorlafen.ftmobile.networking.API_VERSION
import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.stores.summary.model.response.SummaryResponse
import com.dorlafen.ftmobile.networking.tryData.TryData

class AccountSummaryAPI constructor(private val engine: TortanixEngine) {

    /**
     * The GET request is built first and then set to API version V5 before it is passed to
     * execute.
     */
    suspend fun fetchSummary(): TryData<SummaryResponse> = engine.execute(TortanixRequest.get("summary").apply { apiVersion = API_VERSION.V5 })
}
