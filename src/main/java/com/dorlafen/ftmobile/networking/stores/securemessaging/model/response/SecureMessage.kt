/*
 * Describes one secure message; its flags default to false and the subject may be absent.
 */
package com.dorlafen.ftmobile.networking.stores.securemessaging.model.response

import org.threeten.bp.LocalDateTime

/**
 * When date is not given, it takes the same value as dateISO.
 */
data class SecureMessage(
    val id: String,
    val isUnread: Boolean = false,
    val isUrgent: Boolean = false,
    val message: String,
    val from: String,
    val subject: String? = null,
    val dateISO: LocalDateTime,
    val date: LocalDateTime = dateISO,
    val toYou: Boolean = false
)
