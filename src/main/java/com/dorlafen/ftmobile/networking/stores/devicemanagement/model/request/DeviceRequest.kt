/*
 * Wraps one device identifier as the body of a device request.
 */
package com.dorlafen.ftmobile.networking.stores.devicemanagement.model.request

data class DeviceRequest(
    val deviceID:String
)
