/*
 * Immutable holder for a person's name, current account number, two last-login timestamps and
 * device details; middle and device names may be null.
 */
package com.dorlafen.ftmobile.networking.stores.settings.model.response

import org.threeten.bp.LocalDateTime

data class ChangeCurrentAccountResponse(
    val firstName: String,
    val middleName: String?,
    val lastName: String,
    val currentAccountNumber: String,
    val lastLoginISO: LocalDateTime,
    val lastLogin: LocalDateTime,
    val deviceName: String?,
    val deviceID: String,
)
