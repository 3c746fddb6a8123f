/*
 * Fetches outstanding NSF items with a GET to outstanding-nsf, parses the JSON body into a
 * response object, and then maps the TryData result down to its item list.
 */
package com.dorlafen.ftmobile.networking.stores.nsf

import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.dorlafen.ftmobile.networking.tryData.map
import com.dorlafen.ftmobile.utils.json.JsonMapper
import okhttp3.Response

class OutstandingNSFAPI(private val engine: TortanixEngine) {
    suspend fun outstandingNSF(): TryData<List<OutstandingItem>> {
        val request = TortanixRequest.get("outstanding-nsf")
        // The engine runs this parser on the raw OkHttp Response, which reads the body as a byte
        // stream.
        val action: suspend (Response) -> OutstandingNSFResponse = { response ->
            JsonMapper.readFromStream(response.body()!!.byteStream(), OutstandingNSFResponse::class.java)
        }
        return engine.execute(request, action).map { it.nonSufficientFunds }
    }
}
