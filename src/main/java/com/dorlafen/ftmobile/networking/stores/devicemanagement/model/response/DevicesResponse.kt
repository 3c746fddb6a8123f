/*
 * Wraps a list of devices, which is empty when none is supplied.
 */
package com.dorlafen.ftmobile.networking.stores.devicemanagement.model.response

data class DevicesResponse(
        val devices: List<Device> = listOf()
)
