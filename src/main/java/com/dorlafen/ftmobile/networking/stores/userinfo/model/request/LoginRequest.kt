/*
 * Carries login credentials plus an extra value that may be null.
 */
package com.dorlafen.ftmobile.networking.stores.userinfo.model.request

data class LoginRequest(
    val username: String,
    val password: String,
    val extra: String?
)
