/*
 * Keeps this device's push token in step with a notification API by sending the token from
 * FirebaseInstanceId alongside the last token saved in SharedPreferencesStore. Each server call is
 * wrapped in a DataCache. The sync call, and the two settings inquiries when they report push
 * enabled, save the current token into preferences on success, so the stored token trails the
 * current one until such a call succeeds. clear resets all four caches.
 */
package com.dorlafen.ftmobile.networking.stores.notifications

import com.dorlafen.ftmobile.model.SharedPreferencesStore
import com.dorlafen.ftmobile.networking.caching.DataCache
import com.dorlafen.ftmobile.networking.stores.notifications.model.NotificationTokenSettings
import com.dorlafen.ftmobile.networking.stores.notifications.model.UpdateTokenRequest
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.google.firebase.iid.FirebaseInstanceId

import io.reactivex.rxjava3.core.Observable

class NotificationStore(val api: NotificationAPI, val prefs: SharedPreferencesStore) {
    
    /**
     * Disabling sends the same current and stored token pair as syncing, but its success handler
     * is empty, so the saved token is left unchanged.
     */
    private val deleteResult = DataCache(executeOnSuccess = { },
                                        requestData = { api.disableTokens(createUpdateTokenRequest()) })
    
    private val syncResult = DataCache(executeOnSuccess = { storeCurrentToken() },
                                      requestData = { api.updateToken(createUpdateTokenRequest()) })
    
    // Stores the current push token once the server reports notifications as enabled
    val notificationInquiry = DataCache(requestData = { api.settingsInquiry(currentToken, storedToken) },
                                        executeOnSuccess = { response ->
                                            if (response.notificationSettings.notificationsEnabled) {
                                                storeCurrentToken()
                                            }
                                        })
    
    /**
     * Works like notificationInquiry, but reads the enabled flag from the V4 response's
     * deliveryPreferences.
     */
    val notificationInquiryV4 = DataCache(requestData = { api.settingsInquiryV4(currentToken, storedToken) },
                                        executeOnSuccess = { response ->
                                            if (response.deliveryPreferences.pushEnabledForCurrentDevice) {
                                                storeCurrentToken()
                                            }
                                        })
    
    val currentToken: String?
        get() = FirebaseInstanceId.getInstance().token
    
    val storedToken: String?
        get() = prefs.pushCurrentToken
    
    fun syncTokens(): Observable<TryData<Unit>> {
        return syncResult.clearAndGetData()
    }
    
    fun disablePush(): Observable<TryData<Unit>> {
        return deleteResult.clearAndGetData()
    }
    
    /**
     * Does nothing while Firebase has no token, so a null never overwrites the saved one.
     */
    fun storeCurrentToken() {
        this.currentToken?.let { t -> prefs.pushCurrentToken = t }
    }
    
    fun createUpdateTokenRequest(): UpdateTokenRequest {
        // Missing tokens become empty strings: with no saved token, the request carries the
        // current token and an empty stored one. createTokenSettingsRequest keeps the nulls
        // instead.
        return UpdateTokenRequest(this.currentToken ?: "", this.storedToken ?: "")
    }
    
    fun createTokenSettingsRequest(): NotificationTokenSettings {
        return NotificationTokenSettings(this.currentToken, this.storedToken)
    }
    
    fun clear() {
        notificationInquiryV4.clearData()
        notificationInquiry.clearData()
        deleteResult.clearData()
        syncResult.clearData()
    }
    
}
