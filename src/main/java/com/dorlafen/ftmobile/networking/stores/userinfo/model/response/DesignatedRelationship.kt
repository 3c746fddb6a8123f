/*
 * Pairs a level string with its description; both are required and non-null.
 */
package com.dorlafen.ftmobile.networking.stores.userinfo.model.response

data class DesignatedRelationship(
    val level: String,
    val description: String
)
