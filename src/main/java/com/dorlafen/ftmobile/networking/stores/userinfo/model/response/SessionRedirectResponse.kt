/*
 * Holds one required, non-null redirect token string for a session.
 */
package com.dorlafen.ftmobile.networking.stores.userinfo.model.response

data class SessionRedirectResponse(
    val redirectToken: String
)
