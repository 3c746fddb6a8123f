/*
 * Keeps the app-wide configuration in one singleton that initConfigs must fill before any other
 * member is used. The main config comes from a server copy cached in private storage; if there is
 * none, it comes from the bundled asset. The app, branding, about and menu objects are then built
 * from it. Later server JSON goes through processServerTortanixSettings, which replaces the
 * config, rebuilds the menu and about objects, and caches the JSON for the next launch.
 */
package com.tortanix.android.config.app

import android.content.Context
import android.util.Log
import com.dorlafen.ftmobile.utils.json.JsonMapper
import com.fasterxml.jackson.databind.JsonNode
import com.tortanix.android.MainActivity
import com.tortanix.android.config.tortanix.TortanixConfig
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

object Configuration {
    const val LOG_TAG = "TortanixConfiguration"

    lateinit var applicationContext: Context
        private set
    /**
     * True only after a server config has been parsed, either from the disk cache or from
     * processServerTortanixSettings.
     */
    var isUsingServerConfig: Boolean = false
        private set

    private const val CONFIG_ASSET_FILENAME = "config.json"
    private const val SERVER_TORTANIX_SETTINGS_FILENAME = "tortanix_server_config.json"
    private const val UPDATE_CHECK_TIME_IN_MILLIS = 1000L * 60L * 5L // 5 minutes
    lateinit var tortanixConfig: TortanixConfig
        private set
    lateinit var app: AppConfig
        private set
    lateinit var menu: MenuConfig
        private set
    lateinit var branding: BrandingConfig
        private set
    lateinit var about: AboutConfig
        private set

    var mainActivity: MainActivity? = null

    /**
     * Returns null on any read or parse failure after logging it, so each caller picks its own
     * fallback.
     */
    private fun loadTortanixConfigFromInputStream(stream: InputStream): TortanixConfig? {
        return try {
            val json = JsonMapper.readTree(stream)
            TortanixConfig.fromJson(json)
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Unable to read config from input stream, this may result in a crash", e)
            null
        }
    }

    /**
     * An IOException from opening the asset becomes a RuntimeException; a null parse result fails
     * at the !! with an exception this catch does not handle.
     */
    private fun loadTortanixConfigMapFromAsset(): TortanixConfig {
        return try {
            val config = loadTortanixConfigFromInputStream(applicationContext.assets.open(CONFIG_ASSET_FILENAME))
            config!!
        } catch (e: IOException) {
            Log.e(LOG_TAG, "Missing config file: $CONFIG_ASSET_FILENAME in cu's variant assets folder")
            throw RuntimeException("Unable to load config from assets, crash the app", e)
        }
    }

    /**
     * Returns null when the cached file does not exist or does not parse, so initConfigs falls
     * back to the asset.
     */
    private fun loadServerTortanixConfigFromDisk(): TortanixConfig? {
        Log.i(LOG_TAG, "Loading server config from disk...")
        var config: TortanixConfig?
        try {
            val tortanixFileInputStream = applicationContext.openFileInput(SERVER_TORTANIX_SETTINGS_FILENAME)
            config = loadTortanixConfigFromInputStream(tortanixFileInputStream)
            isUsingServerConfig = config != null
            Log.i(LOG_TAG, "Server config loaded from disk!")
        } catch (e: FileNotFoundException) {
            Log.e(LOG_TAG, "Failed to load server config from disk...")
            Log.e(LOG_TAG, "Returning no config from disk...")
            config = null
        }

        return config
    }

    /**
     * Overwrites the private cache file that loadServerTortanixConfigFromDisk reads on the next
     * initConfigs.
     */
    private fun storeConfiguration(json: JsonNode) {
        try {
            applicationContext.openFileOutput(SERVER_TORTANIX_SETTINGS_FILENAME, Context.MODE_PRIVATE).use {
                it.write(JsonMapper.toJsonBytes(json))
            }
        }

        catch (e: Exception) {
            // Failing to cache the server config is ignored
        }
    }

    fun initConfigs(
        applicationContext: Context
    ) {
        // Set first because the loaders and BrandingConfig defaults all read this context.
        this.applicationContext = applicationContext

        // A valid cached server config takes precedence over the bundled asset.
        tortanixConfig = loadServerTortanixConfigFromDisk() ?: loadTortanixConfigMapFromAsset()
        app = AppConfig()
        branding = BrandingConfig()
        about = AboutConfig()
        // Built last because it needs both tortanixConfig and app.
        menu = MenuConfig(
            tortanixConfig,
            app.googleServicesAvailable
            )
    }

    /**
     * Needs initConfigs to have run, since app is read here; app and branding are not rebuilt.
     */
    fun processServerTortanixSettings(
        json: JsonNode
    ) {
        // If fromJson throws, no field changes and nothing is cached.
        try {
            val config = TortanixConfig.fromJson(json)

            isUsingServerConfig = true
            tortanixConfig = config
            // Rebuilt because MenuConfig is built from the tortanixConfig it is given.
            menu = MenuConfig(
                tortanixConfig,
                app.googleServicesAvailable
            )

            about = AboutConfig()
            // Cached last, so only JSON that parsed is written.
            storeConfiguration(json)
        }

        catch (e: Exception) {
            Log.e(LOG_TAG, "Unable to process tortanix settings from server", e)
        }
    }
}

