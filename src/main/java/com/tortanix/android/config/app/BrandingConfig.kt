/*
 * Holds the app's branding colors and theme styles, each read from Android resources through
 * Configuration.applicationContext when an instance is created.
 */
package com.tortanix.android.config.app

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.dorlafen.ftmobile.ced.R
import kotlin.math.roundToInt

/**
 * Every default reads resources at construction, so Configuration.applicationContext must already
 * be set; each style string is uppercased and passed to ThemeStyle.valueOf, which throws if no
 * constant matches.
 */
data class BrandingConfig(
    val loginStatusStyle: ThemeStyle = ThemeStyle.valueOf(Configuration.applicationContext.resources.getString(R.string.MM_BRANDING_LOGIN_STATUS_STYLE).uppercase()),
    val loginThemeStyle: ThemeStyle = ThemeStyle.valueOf(Configuration.applicationContext.resources.getString(R.string.MM_BRANDING_LOGIN_THEME_STYLE).uppercase()),
    val loggedInStatusStyle: ThemeStyle = ThemeStyle.valueOf(Configuration.applicationContext.resources.getString(R.string.MM_BRANDING_LOGGED_IN_STATUS_STYLE).uppercase()),

    val loginBackground: Int = Configuration.applicationContext.resources.getColor(R.color.MM_BRANDING_LOGIN_BACKGROUND, Configuration.applicationContext.theme),
    val loginTint: Int = Configuration.applicationContext.resources.getColor(R.color.MM_BRANDING_LOGIN_TINT, Configuration.applicationContext.theme),
    val tint: Int = Configuration.applicationContext.resources.getColor(R.color.primary_color, Configuration.applicationContext.theme),
    // The color resource read as text gives its hex form
    val tintHex: String = Configuration.applicationContext.resources.getString(R.color.primary_color),
    val tintDark: Int = Configuration.applicationContext.resources.getColor(R.color.primary_color_dark, Configuration.applicationContext.theme)
) {
    /**
     * For LIGHT the login box uses loginBackground; for any other style it is white with alpha
     * 0.85 × 255 = 216.75, rounded to 217.
     */
    val loginBoxBackgroundColor: Int = when (loginThemeStyle) {
        ThemeStyle.LIGHT -> loginBackground
        else -> ColorUtils.setAlphaComponent(Color.WHITE, (0.85f * 255).roundToInt())
    }
}
