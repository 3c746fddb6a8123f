/*
 * Names one single sign-on provider and whether it is enabled in the app.
 */
package com.tortanix.android.config.tortanix.features

data class SingleSignOnProvider(
    val provider: String = "",
    val appEnabled: Boolean = false
): TortanixFeature()
