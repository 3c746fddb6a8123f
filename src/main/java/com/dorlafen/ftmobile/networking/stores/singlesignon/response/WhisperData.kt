/*
 * Groups a url, html and string maps; formData defaults to empty, while extraData may be null.
 */
package com.dorlafen.ftmobile.networking.stores.singlesignon.response

data class WhisperData(
    val url: String? = null,
    val html: String? = null,
    val formData: Map<String, String> = emptyMap(),
    val extraData: Map<String, String>? = null
)
