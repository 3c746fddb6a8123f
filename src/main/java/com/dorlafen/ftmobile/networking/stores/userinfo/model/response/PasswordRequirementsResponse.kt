/*
 * Describes password rules: length bounds and minimum counts of digits, letters and special
 * characters; both recent-password limits default to zero.
 */
package com.dorlafen.ftmobile.networking.stores.userinfo.model.response

data class PasswordRequirementsResponse(
    val maxLength: Int,
    val minLength: Int,
    val minDigits: Int,
    val minLetters: Int,
    val minSpecialCharacters: Int,
    val disallowMostRecentPasswords: Int = 0,
    val disallowMostRecentPasswordDays: Int = 0
)
