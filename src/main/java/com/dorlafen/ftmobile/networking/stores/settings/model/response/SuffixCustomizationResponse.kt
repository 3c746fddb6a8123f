/*
 * Wraps the list of suffix customizations as one response value.
 */
package com.dorlafen.ftmobile.networking.stores.settings.model.response

data class SuffixCustomizationResponse(
    val suffixes: List<SuffixCustomization>
)
