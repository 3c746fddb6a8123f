/*
 * Holds two caches whose loaders fetch settings and i18n, each passing the ETag read from shared
 * preferences at load time; this class never writes the returned ETags back.
 */
package com.dorlafen.ftmobile.networking.stores.settings

import com.dorlafen.ftmobile.model.SharedPreferencesStore
import com.dorlafen.ftmobile.networking.caching.DataCache

class AppSettingsStore(private val api: AppSettingsAPI, private val sharedPreferencesStore: SharedPreferencesStore) {
    val settings = DataCache<SettingsResponse?> {
        api.getSettings(sharedPreferencesStore.appSettingsEtag )}

    val i18n = DataCache<I18nResponse?> {
        api.geti18n(sharedPreferencesStore.i18nEtag)}
}
