/*
 * Carries the replacement name for a device in an edit request.
 */
package com.dorlafen.ftmobile.networking.stores.devicemanagement.model.request

data class DeviceNameEditRequest(
        val deviceName:String
)
