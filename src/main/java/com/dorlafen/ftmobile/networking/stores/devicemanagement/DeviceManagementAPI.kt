/*
 * Each method builds a TortanixRequest for a path under "devices" and hands it to the engine,
 * which returns a TryData result. The three put calls pass their request object along and return
 * Unit, while getDevices returns a typed DevicesResponse.
 */
package com.dorlafen.ftmobile.networking.stores.devicemanagement

import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.stores.devicemanagement.model.request.DeviceNameEditRequest
import com.dorlafen.ftmobile.networking.stores.devicemanagement.model.request.DeviceRequest
import com.dorlafen.ftmobile.networking.stores.devicemanagement.model.response.DevicesResponse
import com.dorlafen.ftmobile.networking.tryData.TryData

class DeviceManagementAPI(private val engine: TortanixEngine) {

    /**
     * The path is devices, then the request's own deviceID, then activate, so one object supplies
     * both id and payload.
     */
    suspend fun activateDevice(request: DeviceRequest): TryData<Unit> = engine.execute<Unit>(
        TortanixRequest.put(request, "devices", request.deviceID, "activate"),
    )

    suspend fun deactivateDevice(request: DeviceRequest): TryData<Unit> = engine.execute<Unit>(
        TortanixRequest.put(request, "devices", request.deviceID, "deactivate"),
    )

    /**
     * Here the id comes as a separate argument rather than from the request.
     */
    suspend fun editDeviceName(deviceId: String, request: DeviceNameEditRequest): TryData<Unit> =
        engine.execute<Unit>(
            TortanixRequest.put(request, "devices", deviceId, "device-name"),
        )

    suspend fun getDevices(): TryData<DevicesResponse> = engine.execute<DevicesResponse>(
        TortanixRequest.get("devices")
    )
}
