/*
 * Builds and runs requests for three quick-access endpoints through the injected TortanixEngine,
 * each set to API version V4. Token creation posts an empty Unit body. The history and summary
 * reads take the token and its invalidated flag from QuickAccessImpl and send the token as the
 * x-quick-token header, so they reach the network only while a usable token is held there.
 */
package com.dorlafen.ftmobile.networking.stores.quickaccess

import com.dorlafen.ftmobile.networking.API_VERSION
import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.stores.quickaccess.model.response.QuickAccessTokenResponse
import com.dorlafen.ftmobile.networking.stores.quickaccess.model.response.QuickHistoryResponse
import com.dorlafen.ftmobile.networking.stores.quickaccess.model.response.QuickSummaryResponse
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.dorlafen.ftmobile.networking.withHeader
import com.tortanix.android.networking.error.TortanixError

class QuickAccessAPI(private val engine: TortanixEngine) {

    private val impl = QuickAccessImpl

    suspend fun createQuickAccessToken(): TryData<QuickAccessTokenResponse> {
        val request = TortanixRequest.post(Unit, "quick-access", "token").apply {
            apiVersion = API_VERSION.V4
        }
        return engine.execute(request)
    }

    suspend fun fetchQuickHistory(numbers: List<String>): TryData<QuickHistoryResponse> {
        // Reading the token into a local once lets the null check smart-cast it, and the header
        // carries the same value that was checked.
        val token = impl.token
        if (impl.invalidatedToken || token == null) {
            // Fails locally with status 400 and never calls the engine.
            return TryData.Failure(TortanixError(400, "Invalid token"))
        }

        // All numbers go into one path segment joined by commas, so ["12", "34"] becomes "12,34".
        val request = TortanixRequest.get("quick-access", "history", numbers.joinToString(","))
                .withHeader("x-quick-token", token)
        request.apiVersion = API_VERSION.V4

        return engine.execute(request)
    }

    suspend fun fetchQuickSummary(): TryData<QuickSummaryResponse> {
        val token = impl.token

        if (impl.invalidatedToken || token == null) {
            return TryData.Failure(TortanixError(400, "Invalid token"))
        }

        val request = TortanixRequest.get("quick-access", "summary")
                .withHeader("x-quick-token", token)
        request.apiVersion = API_VERSION.V4

        return engine.execute(request)
    }

}
