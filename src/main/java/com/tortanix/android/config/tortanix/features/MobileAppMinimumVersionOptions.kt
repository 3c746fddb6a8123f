package com.tortanix.android.config.tortanix.features

/**
 * The version stays a nullable string; by default none is set and it is not required.
 */
data class MobileAppMinimumVersionOptions(
    /**
     * The minimum Android app version
     */
    val androidMinimumVersion: String? = null,

    /**
     * Whether the minimum Android app version is required
     */
    val androidMinimumVersionRequired: Boolean = false,
)
