/*
 * Models the decoded reply of SingleSignOnAPI.signOn; every field except whisperData defaults to
 * null, and only disclosure is mutable.
 */
package com.dorlafen.ftmobile.networking.stores.singlesignon.response

import com.fasterxml.jackson.databind.JsonNode

data class SSOResponse(
    val loginType: SSOLoginType? = null,
    val whisperData: WhisperData?,
    val url: String? = null,
    val formData: JsonNode? = null,
    val html: String? = null,
    var disclosure: SSODisclosureData? = null,
    val needFormData: Boolean? = null,
    val formObject: JsonNode? = null,
    val formMessage: String? = null
)
