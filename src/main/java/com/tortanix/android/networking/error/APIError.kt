/*
 * Holds an API error's code, message and optional JSON details; toTortanixError keeps only code
 * and message.
 */
package com.tortanix.android.networking.error

import com.fasterxml.jackson.databind.JsonNode

data class APIError(
    val errorCode: Int,
    val errorMessage: String,
    val errorDetails: JsonNode? = null
) {

    fun toTortanixError(): TortanixError {
        return TortanixError(errorCode, errorMessage)
    }
}
