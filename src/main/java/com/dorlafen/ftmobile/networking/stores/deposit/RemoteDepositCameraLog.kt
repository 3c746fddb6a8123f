/*
 * Holds mutable camera size and capture-resolution text, replaced whole by resetData.
 */
package com.dorlafen.ftmobile.networking.stores.deposit

data class RemoteDepositCameraLog(
    var sizes: String = "",
    var captureResolution: String = ""
)
