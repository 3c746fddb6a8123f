/*
 * Carries the single new username for a username change request.
 */
package com.dorlafen.ftmobile.networking.stores.userinfo.model.request

data class LoginChangeUsernameRequest(
    val newUsername: String
)
