/*
 * Wraps a list of color strings as one response value.
 */
package com.dorlafen.ftmobile.networking.stores.settings.model.response

data class SuffixColorsResponse(
    val colors: List<String>
)
