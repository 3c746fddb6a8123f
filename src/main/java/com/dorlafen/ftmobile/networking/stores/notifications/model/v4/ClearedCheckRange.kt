/*
 * Start and end are plain strings, with no order or format check.
 */
package com.dorlafen.ftmobile.networking.stores.notifications.model.v4

data class ClearedCheckRange(
    val start: String,
    val end: String
)
