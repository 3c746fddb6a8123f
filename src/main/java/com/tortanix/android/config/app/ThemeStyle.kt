/*
 * Defines the two selectable theme styles, dark and light.
 */
package com.tortanix.android.config.app

import androidx.annotation.Keep

@Keep
enum class ThemeStyle
{
    DARK, LIGHT
}
