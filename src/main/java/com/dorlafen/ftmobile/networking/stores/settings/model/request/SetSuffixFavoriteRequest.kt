/*
 * Pairs a suffix with a favorite flag, which is false when not given.
 */
package com.dorlafen.ftmobile.networking.stores.settings.model.request

data class SetSuffixFavoriteRequest(
    val suffix: String,
    val favorite: Boolean = false
)
