/*
 * Wraps the backend's notification endpoints: each suspend method builds a TortanixRequest under
 * the "notifications" path and passes it to the engine's execute, returning the resulting TryData.
 * Settings inquiry and settings update each come in two forms that target the same path. The V4
 * forms use the V4 models and set apiVersion to V4 on the request before execution. Token query
 * parameters are sent only when the caller supplies non-null values.
 */
package com.dorlafen.ftmobile.networking.stores.notifications

import com.dorlafen.ftmobile.networking.API_VERSION
import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.stores.notifications.model.NotificationInfoResponse
import com.dorlafen.ftmobile.networking.stores.notifications.model.NotificationSettings
import com.dorlafen.ftmobile.networking.stores.notifications.model.NotificationTokenSettings
import com.dorlafen.ftmobile.networking.stores.notifications.model.UpdateNotificationSettingsRequest
import com.dorlafen.ftmobile.networking.stores.notifications.model.UpdateTokenRequest
import com.dorlafen.ftmobile.networking.stores.notifications.model.v4.NotificationSettingsV4
import com.dorlafen.ftmobile.networking.stores.notifications.model.v4.UpdateNotificationSettingsRequestV4
import com.dorlafen.ftmobile.networking.tryData.TryData

/**
 * Every call goes through this single engine instance, so the class itself holds no other state.
 */
class NotificationAPI(private val engine: TortanixEngine) {
    suspend fun disableTokens(request: UpdateTokenRequest): TryData<Unit> = engine.execute(
        TortanixRequest.post(request, "notifications", "disable")
    )

    suspend fun settingsInquiry(
        currentToken: String?, storedToken: String?
    ): TryData<NotificationInfoResponse> {
        // A null token is left out of the map instead of being sent as an empty value, so with
        // both tokens null the GET carries no query parameters.
        val params = mutableMapOf<String, String>()
        currentToken?.let { params["currentToken"] = it }
        storedToken?.let { params["storedToken"] = it }

        return engine.execute(TortanixRequest.get(arrayOf("notifications"), params))
    }

    suspend fun settingsInquiryV4(
        currentToken: String?, storedToken: String?
    ): TryData<NotificationSettingsV4> {
        val params = mutableMapOf<String, String>()
        currentToken?.let { params["currentToken"] = it }
        storedToken?.let { params["storedToken"] = it }

        // apply sets the version on the request before it reaches execute; without it this request
        // would be built exactly like settingsInquiry's.
        return engine.execute(TortanixRequest.get(arrayOf("notifications"), params)
            .apply { apiVersion = API_VERSION.V4 })
    }

    suspend fun updateSettings(
        settings: NotificationSettings, tokenSettings: NotificationTokenSettings
    ): TryData<Unit> {
        // Both settings objects go in one body, so a single POST carries them together.
        return engine.execute(
            TortanixRequest.post(
                UpdateNotificationSettingsRequest(
                    notificationSettings = settings, tokenSettings = tokenSettings
                ), "notifications"
            )
        )
    }

    suspend fun updateSettingsV4(
        settingsV4: NotificationSettingsV4, tokenSettings: NotificationTokenSettings
    ): TryData<Unit> {
        return engine.execute(
            TortanixRequest.post(
                UpdateNotificationSettingsRequestV4(
                    notificationSettings = settingsV4, tokenSettings = tokenSettings
                ), "notifications"
            ).apply { apiVersion = API_VERSION.V4 }
        )
    }

    /**
     * Shares its request type with disableTokens; only the final path segment differs,
     * "update-token" versus "disable".
     */
    suspend fun updateToken(request: UpdateTokenRequest): TryData<Unit> = engine.execute(
        TortanixRequest.post(request, "notifications", "update-token")
    )
}
