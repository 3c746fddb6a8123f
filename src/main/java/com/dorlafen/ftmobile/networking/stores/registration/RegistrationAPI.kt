/*
 * Builds a post request from the activation data with the path segments "mfa" and
 * "device-activation", hands it to the engine, and maps the response to TryData<Unit>.
 */
package com.dorlafen.ftmobile.networking.stores.registration

import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.dorlafen.ftmobile.utils.json.JsonMapper

class RegistrationAPI(private val engine: TortanixEngine) {
    suspend fun registerDevice(request: MFADeviceActivationRequest): TryData<Unit> {
        return engine.execute(TortanixRequest.post(request, "mfa", "device-activation")) { response ->
            if (Unit::class == Unit::class) {
                Unit
            } else {
                JsonMapper.readFromStream(response.body()!!.byteStream(), Unit::class.java)
            }
        }
    }
}
