/*
 * Requests single-sign-on data for a payload and returns the decoded SSOResponse wrapped in
 * TryData.
 */
package com.dorlafen.ftmobile.networking.stores.singlesignon

import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.stores.singlesignon.response.SSOResponse
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.dorlafen.ftmobile.utils.json.JsonMapper

class SingleSignOnAPI(private val engine: TortanixEngine) {

    suspend fun signOn(payload: String): TryData<SSOResponse> {
        val request = TortanixRequest.get("single-sign-on", payload)
        // The engine runs the request and passes the raw response to this lambda, which streams
        // the body into JsonMapper; a null body makes the !! throw a NullPointerException.
        return engine.execute(request) {
            when (SSOResponse::class) {
                Unit::class -> Unit as SSOResponse
                else -> JsonMapper.readFromStream(it.body()!!.byteStream(),
                    SSOResponse::class.java)
            }
        }
    }
}
