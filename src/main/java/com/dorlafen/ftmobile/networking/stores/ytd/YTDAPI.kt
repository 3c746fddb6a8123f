/*
 * Fetches year-to-date figures for accounts through the shared network engine.
 */
package com.dorlafen.ftmobile.networking.stores.ytd

import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.tryData.TryData

class YTDAPI(private val engine: TortanixEngine) {
    /**
     * Issues a GET on the ytd path and decodes the reply as YTDResponse.
     */
    suspend fun ytd(): TryData<YTDResponse> = engine.execute<YTDResponse>( TortanixRequest.get("ytd") )
}
