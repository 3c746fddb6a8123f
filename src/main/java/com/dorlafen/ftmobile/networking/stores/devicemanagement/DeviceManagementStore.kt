/*
 * Keeps the device list from DeviceManagementAPI in a DataCache whose success callback copies each
 * response's devices into a plain property, and clear resets both.
 */
package com.dorlafen.ftmobile.networking.stores.devicemanagement

import com.dorlafen.ftmobile.networking.caching.DataCache
import com.dorlafen.ftmobile.networking.stores.devicemanagement.model.response.Device
import com.dorlafen.ftmobile.networking.stores.devicemanagement.model.response.DevicesResponse

class DeviceManagementStore(val api: DeviceManagementAPI) {

    /**
     * Reading this before a successful fetch or clear throws, since lateinit has no initial value.
     */
    lateinit var devices: List<Device>

    // Caches the device list and keeps `devices` in sync with each successful fetch
    val fetchDevices = DataCache(
        executeOnSuccess = { response: DevicesResponse -> devices = response.devices },
        requestData = { api.getDevices() }
    )

    fun clear() {
        fetchDevices.clearData()
        devices = emptyList()
    }
}
