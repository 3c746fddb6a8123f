package com.dorlafen.ftmobile.networking.stores.location.model

/**
 * Receives a GeocoderHelper lookup on the main thread: a map with an "address" or an "error" entry.
 */
interface GeocoderHelperListener {
    fun receiveGeocodeResults(result: Map<String, Any>)
}
