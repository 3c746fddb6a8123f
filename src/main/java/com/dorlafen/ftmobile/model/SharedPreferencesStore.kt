/*
 * Exposes app preferences as delegated properties backed by one private SharedPreferences file.
 * Each property reads and writes its own key through SharedPreferencesProperty. Strings and
 * booleans are stored directly, and objects are stored as Gson JSON. Assigning null deletes the
 * key. On construction, values from older preference files are copied in by migrateOldPreferences.
 */
package com.dorlafen.ftmobile.model

import android.content.Context
import android.content.SharedPreferences
import com.dorlafen.ftmobile.networking.stores.quickaccess.QuickAccessData
import com.dorlafen.ftmobile.networking.stores.quickaccess.model.response.QuickHistoryResponse
import com.google.gson.Gson
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SharedPreferencesStore(context: Context) {
    var username by stringProperty("username")
    var password by stringProperty("password")
    var deviceID by stringProperty("deviceID")
    /**
     * Booleans read false when the key is absent, so these never return null.
     */
    var userDisabledFingerprint by booleanProperty("userDisabledFingerprint")
    var encryptedLoginDataIV by stringProperty("encryptedLoginDataIV")
    var encryptedLoginDataJSON by stringProperty("encryptedLoginDataJSON")
    var appSettingsEtag by stringProperty("appSettingsEtag")

    // Language file
    var i18nEtag by stringProperty("i18nEtag")

    // Push
    var pushCurrentToken by stringProperty("pushCurrentToken")

    var quickAccessToken by stringProperty("quickAccessToken")
    /**
     * Each read parses the stored JSON again with Gson, so a missing key reads null and every read
     * builds new objects.
     */
    var quickSummaryData by objectProperty<QuickAccessData>("quickSummaryData")
    var quickHistoryData by objectProperty<QuickHistoryResponse>("quickHistoryData")
    /**
     * The property name differs from the stored key, and renaming the key would orphan saved
     * values.
     */
    var enrolledInQuickAccess by booleanProperty("quickAccessEnrolled")
    var invalidatedQuickAccessToken by booleanProperty("quickAccessInvalidated")

    // Private shared prefs instance
    private val prefs: SharedPreferences =
            context.getSharedPreferences("MM_SHARED_PREFS", Context.MODE_PRIVATE)

    /**
     * This wipes every key here, including migrated credentials and tokens.
     */
    fun clearAll() = prefs.edit().clear().apply()

    // Migrates values from the old shared prefs stores on creation
    init {
        // This must stay below the prefs initializer, because initializers run in declaration
        // order and the migration's setters use prefs.
        migrateOldPreferences(context)
    }

    // Helpers
    private fun stringProperty(key: String) = SharedPreferencesProperty(
            key, { this.getString(key, null) },
            { value -> this.putString(key, value) }
    )

    private fun booleanProperty(key: String) = SharedPreferencesProperty(
            key, { this.getBoolean(key, false) },
            { value -> this.putBoolean(key, value) }
    )

    // Object getter and setter, stored as JSON
    private inline fun <reified T> objectProperty(key: String) =
            SharedPreferencesProperty<T>(
                    key,
                    { Gson().fromJson(this.getString(key, null), T::class.java) },
                    { value -> this.putString(key, Gson().toJson(value)) }
            )

    // This class provides property delegation access to Shared Preferences
    private inner class SharedPreferencesProperty<T>(
            val key: String,
            val getFn: SharedPreferences.() -> T?,
            val setFn: SharedPreferences.Editor.(T) -> Unit
    ) : ReadWriteProperty<SharedPreferencesStore, T?> {
        // Nothing is cached, so each access hits SharedPreferences.
        override fun getValue(
                thisRef: SharedPreferencesStore,
                property: KProperty<*>
        ): T? = prefs.getFn()

        override fun setValue(
                thisRef: SharedPreferencesStore,
                property: KProperty<*>,
                value: T?
        ) {
            val editor = prefs.edit()
            // Null removes the key, so later reads fall back to the getter's default.
            if (value != null) {
                setFn.invoke(editor, value)
            } else {
                editor.remove(key)
            }
            // apply updates memory at once and writes to disk in the background.
            editor.apply()
        }
    }
}
