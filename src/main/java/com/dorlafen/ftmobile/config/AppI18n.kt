/*
 * Keeps a key-to-text map and translates keys with it. At construction the map is read from a JSON
 * file in app-private storage. If that read fails for any reason, it comes from a bundled JSON
 * asset instead, and a missing asset crashes the app. setI18nFromServer swaps the map in memory
 * and saves it to that file, so later constructions load it. The companion forwards static calls
 * to one instance resolved lazily through Koin.
 */
package com.dorlafen.ftmobile.config

import android.content.Context
import android.util.Log
import com.dorlafen.ftmobile.model.SharedPreferencesStore
import com.dorlafen.ftmobile.networking.stores.settings.AppSettingsAPI
import com.dorlafen.ftmobile.utils.json.JsonMapper
import java.io.IOException
import org.koin.java.KoinJavaComponent

/**
 * A translations (i18n) repository.
 * Uses the server translations cached on disk, falling back to the i18n asset bundled with the app.
 */
class AppI18n(context: Context, private val api: AppSettingsAPI,
              private val sharedPreferencesStore: SharedPreferencesStore) {

    companion object {
        private const val I18N_ASSET_FILENAME = "i18n.json"
        private const val SERVER_I18N_SETTINGS_FILENAME = "tortanix_server_i18n.json"
        /**
         * Resolved on first access, so Koin must provide AppI18n before any companion translate
         * call runs.
         */
        private val i18nDelegate: kotlin.Lazy<AppI18n> = KoinJavaComponent.inject(AppI18n::class.java)

        val i18n: AppI18n
            get() = i18nDelegate.value

        fun translate(key: String, vararg args: String): String {
            return i18n.translate(key, args.asList())
        }

        fun translate(key: String, args: List<String>): String {
            return i18n.translate(key, args)
        }
    }

    /**
     * The disk copy wins over the asset; the asset is read only when the disk read returns null.
     */
    var i18n: Map<String, String> = readi18nFromDisk(context) ?: readi18nFromAsset(context)

    private fun readi18nFromAsset(context: Context): Map<String, String> {
        try {
            val assetStream = context.assets.open(I18N_ASSET_FILENAME)
            return JsonMapper.readFromStream(assetStream, Map::class.java) as Map<String, String>
        } catch (exception: IOException) {
            Log.e("TortanixConfiguration", "Missing config file: $I18N_ASSET_FILENAME in cu's variant assets folder")
            throw RuntimeException("Unable to load i18n from assets, crash the app", exception)
        }
    }

    private fun readi18nFromDisk(context: Context): Map<String, String>? {
        return try {
            Log.i("TortanixConfiguration", "Loading server i18n from disk...")
            JsonMapper.readFromStream(context.openFileInput(SERVER_I18N_SETTINGS_FILENAME), Map::class.java) as Map<String, String>
        } catch (exception: Exception) {
            Log.i("TortanixConfiguration", "Failed to load server i18n from disk, fall back to asset")
            null
        }
    }

    private fun writeToDisk(context: Context, i18n: Map<String, String>) {
        try {
            // MODE_PRIVATE replaces any earlier file. Write errors are ignored, so the in-memory
            // map can differ from what is on disk.
            context.openFileOutput(SERVER_I18N_SETTINGS_FILENAME, Context.MODE_PRIVATE).use { fileOutputStream ->
                fileOutputStream.write(JsonMapper.toJsonBytes(i18n))
            }
        } catch (exception: Exception) {}
    }

    fun setI18nFromServer(context: Context, i18n: Map<String, String>) {
        this.i18n = i18n
        writeToDisk(context, i18n)
    }

    fun translate(key: String, vararg args: String): String {
        return translate(key, args.asList())
    }

    fun translate(key: String, args: List<String>): String {
        // Unknown keys return the key itself. Placeholders {0}, {1}… are replaced by args in
        // order: "Hi {0}, {1}" with ["a","b"] gives "Hi a, b". Each pass also scans text inserted
        // by earlier passes, so args ["{1}","b"] turn "{0}" into "b".
        var value = i18n[key] ?: key
        var index = 0
        for (param in args) {
            val placeholder = "{$index}"
            value = value.replace(placeholder, param)
            index++
        }
        return value
    }
}
