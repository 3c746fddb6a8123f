/*
 * Unchecked exception that takes an optional message and an optional cause.
 */
package com.dorlafen.ftmobile.jackson

class APIJsonProcessingException @JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null
): RuntimeException(message, cause)
