/*
 * Pairs the requested new username with a password value used for verification.
 */
package com.dorlafen.ftmobile.networking.stores.settings.model.request

data class ChangeUsernameRequest(
    val newUsername: String,
    val verifyPassword: String
)
