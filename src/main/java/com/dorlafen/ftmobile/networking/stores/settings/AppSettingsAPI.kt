/*
 * Fetches the app's settings and i18n strings from the server through the engine, and turns each
 * HTTP response into a data object that holds the payload and its ETag. Both public methods send
 * If-None-Match when a stored ETag is given, so a 304 reply gives null instead of a payload. Parse
 * failures are logged and also give null, so callers cannot tell "unchanged" from "failed" by the
 * value alone.
 */
package com.dorlafen.ftmobile.networking.stores.settings

import android.util.Log

import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.withHeader
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.dorlafen.ftmobile.utils.json.JsonMapper

import okhttp3.Response

class AppSettingsAPI(private val engine: TortanixEngine) {
    @Suppress("unused")
    companion object {
        private const val LOG_TAG = "AppSettingsNetwork"
    }

    /**
     * Returns null on a 304 reply or on any exception while reading the body, including a missing
     * body that trips the !! assertion; otherwise it wraps the decoded string map with the
     * response ETag.
     */
    private fun handleLanguageResponse(httpResponse: Response): I18nResponse? {
        if (httpResponse.code() == 304) return null

        try {
            val etag = httpResponse.header("etag") ?: httpResponse.header("ETag")
            val localizations = JsonMapper.readFromStream(httpResponse.body()!!.byteStream(), Map::class.java)!!
            return I18nResponse(localizations as Map<String, String>, etag)
        }
        catch(e: Exception) {
            Log.i(LOG_TAG, "Unable to update app settings from server")
            return null
        }
    }

    /**
     * Follows the same steps as the i18n handler but keeps the body as a Jackson tree, so callers
     * read settings fields on demand.
     */
    private fun handleResponse(httpResponse: Response): SettingsResponse? {
        if (httpResponse.code() == 304) {
            Log.i(LOG_TAG, "tortanix-config already up to date")
            return null
        }

        try {
            val etag = httpResponse.header("etag") ?: httpResponse.header("ETag")
            val settingsJsonNode = JsonMapper.readTree(httpResponse.body()!!.byteStream())
            return SettingsResponse(etag, settingsJsonNode)
        }
        catch(e: Exception) {
            Log.i(LOG_TAG, "Unable to update app settings from server")
            return null
        }
    }

    suspend fun getSettings(etag: String?): TryData<SettingsResponse?> {
        var request = TortanixRequest.get("tortanix-config")
        if (etag != null) request = request.withHeader("If-None-Match", etag)  // Conditional request only when an etag is known

        return engine.execute(request) { res -> handleResponse(res) }
    }

    suspend fun geti18n(etag: String?): TryData<I18nResponse?> {
        var request = TortanixRequest.get("mobile-i18n", "en_US")
        if (etag != null) request = request.withHeader("If-None-Match", etag)  // Conditional request only when an etag is known

        return engine.execute(request) { res -> handleLanguageResponse(res) }
    }
}
