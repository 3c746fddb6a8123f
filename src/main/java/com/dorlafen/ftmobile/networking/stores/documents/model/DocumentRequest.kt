/*
 * Holds a statement type, year, month and key, all as strings.
 */
package com.dorlafen.ftmobile.networking.stores.documents.model

data class DocumentRequest(
    val statementType: String,
    val year: String,
    val month: String,
    val key: String
)
