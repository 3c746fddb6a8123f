/*
 * Three high-risk flags on a TortanixFeature, all defaulting to false.
 */
package com.tortanix.android.config.tortanix.features

data class HighRiskFeature(
    val showLoginDeviceNameRegistrationField: Boolean = false,
    val maskInputs: Boolean = false,
    val disableMenuOption: Boolean = false
) : TortanixFeature()
