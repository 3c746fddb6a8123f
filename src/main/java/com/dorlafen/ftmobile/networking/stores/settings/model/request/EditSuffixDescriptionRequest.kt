/*
 * Carries a single suffix description string as one value.
 */
package com.dorlafen.ftmobile.networking.stores.settings.model.request

data class EditSuffixDescriptionRequest(
    val suffixDescription: String
)
