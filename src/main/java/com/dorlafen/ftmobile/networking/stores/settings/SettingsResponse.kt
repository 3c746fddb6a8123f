/*
 * Parsed settings JSON tree with the response ETag, which is null when the server sent none.
 */
package com.dorlafen.ftmobile.networking.stores.settings

import com.fasterxml.jackson.databind.JsonNode

data class SettingsResponse(val etag: String?, val settings: JsonNode)
