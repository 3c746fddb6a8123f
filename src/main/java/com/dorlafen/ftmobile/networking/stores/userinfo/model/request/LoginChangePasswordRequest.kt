/*
 * Carries the new password plus a second copy used to verify it.
 */
package com.dorlafen.ftmobile.networking.stores.userinfo.model.request

data class LoginChangePasswordRequest(
    val newPassword: String,
    val verifyPassword: String
)
