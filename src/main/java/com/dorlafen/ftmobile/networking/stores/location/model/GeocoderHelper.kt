/*
 * Turns free-text into one Android Address on an IO thread. It reports to the listener on the main
 * thread with a map holding "address" on success, or "error" with a message. The running flag
 * drops calls while a lookup is in flight.
 */
package com.dorlafen.ftmobile.networking.stores.location.model

import android.content.Context
import android.location.Geocoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class GeocoderHelper(private val listener: GeocoderHelperListener) : CoroutineScope {

    private var running = false

    /**
     * No dispatcher is given here, so each launch names its own.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob()

    @Suppress("DEPRECATION")
    fun translateAddress(context: Context, addressText: String) {
        if (running) return

        launch(Dispatchers.IO) {
            running = true

            val results = try {
                val geocoder = Geocoder(context, Locale.getDefault())
                val address =
                    geocoder.getFromLocationName(addressText, 1)?.firstOrNull()

                when {
                    address != null -> mapOf<String, Any>("address" to address)
                    else -> mapOf<String, Any>("error" to "Unable to find address")
                }
            } catch (e: Exception) {
                mapOf<String, Any>("error" to "Error resolving this address")
            }

            launch(Dispatchers.Main) {
                // The flag is reset before the listener runs, so the listener can start another
                // lookup.
                running = false
                listener.receiveGeocodeResults(results)
            }
        }
    }
}
