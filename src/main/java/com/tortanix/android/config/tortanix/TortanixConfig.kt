/*
 * Builds the app's configuration from one JSON tree, mapping each section through JsonMapper in
 * fromJson. hasNotifications then uses the base release level to choose which feature flags enable
 * notifications.
 */
package com.tortanix.android.config.tortanix

import com.dorlafen.ftmobile.utils.json.JsonMapper
import com.fasterxml.jackson.databind.JsonNode
import com.tortanix.android.config.tortanix.base.BaseSettings
import com.tortanix.android.config.tortanix.base.FlexReleaseLevel
import com.tortanix.android.config.tortanix.footer.TortanixFooter

data class TortanixConfig(
    val cuid: String,
    val base: BaseSettings,
    val footer: TortanixFooter,
    val menu: CustomMenu,
    val features: TortanixFeaturesConfig,
    val android: AndroidAppInfo
) {

    /**
     * On FLEX_803 only push notifications count, while FLEX_804 also accepts enabled e-alerts. The
     * when has no else branch, so each release level needs its own branch.
     */
    fun hasNotifications(): Boolean {
        return when(base.releaseLevel()) {
            FlexReleaseLevel.FLEX_803 -> features.mobileApp.pushNotifications
            FlexReleaseLevel.FLEX_804 -> features.mobileApp.pushNotifications || features.eAlerts.enabled
        }
    }

    companion object {

        fun fromJson(json: JsonNode): TortanixConfig {
            // Only a missing key throws; a present non-text node is turned into text by asText.
            val cuid = json["cuid"]?.asText() ?: throw IllegalArgumentException("No CUID in config!")

            // Optional sections are mapped only when their key exists, otherwise their no-argument
            // default is used.
            val base = json["base"]?.let { JsonMapper.fromJsonNode(it, BaseSettings::class.java)} ?: BaseSettings()
            val footer = json["footer"]?.let { JsonMapper.fromJsonNode(it, TortanixFooter::class.java) } ?: TortanixFooter()
            val menu = json["menu"]?.let { JsonMapper.fromJsonNode(it, CustomMenu::class.java) } ?: CustomMenu()

            // Unlike the other sections, features has no fallback, and a missing key throws
            // IllegalArgumentException.
            val features = JsonMapper.fromJsonNode(
                json["features"] ?: throw IllegalArgumentException("No features in config!"),
                TortanixFeaturesConfig::class.java
            )
            val android = json["android"]?.let { JsonMapper.fromJsonNode(it, AndroidAppInfo::class.java) } ?: AndroidAppInfo()

            return TortanixConfig(cuid, base, footer, menu, features, android)
        }
    }
}
