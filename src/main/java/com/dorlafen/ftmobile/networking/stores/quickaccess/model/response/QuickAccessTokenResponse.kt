/*
 * Carries the single token string that a quick-access token response returns.
 */
package com.dorlafen.ftmobile.networking.stores.quickaccess.model.response

data class QuickAccessTokenResponse(
    val token: String
)
