/*
 * Pairs a suffix string with the color string to set for that suffix.
 */
package com.dorlafen.ftmobile.networking.stores.settings.model.request

data class SetSuffixColorRequest(
    val suffix: String,
    val color: String
)
