/*
 * Device activation payload: a device name and an optional email index that defaults to null.
 */
package com.dorlafen.ftmobile.networking.stores.registration

data class MFADeviceActivationRequest(val deviceName: String, val emailIndex: Int? = null)
