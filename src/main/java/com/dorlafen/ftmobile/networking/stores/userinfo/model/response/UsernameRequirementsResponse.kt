/*
 * Minimum total length and per-class character counts for usernames.
 */
package com.dorlafen.ftmobile.networking.stores.userinfo.model.response

data class UsernameRequirementsResponse(
    val minLength: Int,
    val minAlpha: Int,
    val minNumeric: Int,
    val minSpecialCharacters: Int
)
