/*
 * Holds the current password together with the new password and its verification value.
 */
package com.dorlafen.ftmobile.networking.stores.settings.model.request

data class ChangePasswordRequest(
    val currentPassword: String,
    val newPassword: String,
    val verifyPassword: String
)
