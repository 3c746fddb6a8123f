/*
 * Holds user-settings switches, each false unless set, as a TortanixFeature subtype.
 */
package com.tortanix.android.config.tortanix.features

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The showEmailInMainMenu flag maps to the JSON key editEmailMenuOption, not to its own name.
 */
data class UserSettingsFeature(
    val changeAddressEnabled: Boolean = false,
    val changePhoneNumberEnabled: Boolean = false,
    val editSuffixEnabled: Boolean = false,
    val disablePasswordChange: Boolean = false,
    val disableUsernameChange: Boolean = false,
    val verifyEStatements: Boolean = false,
    @JsonProperty("editEmailMenuOption")
    val showEmailInMainMenu: Boolean = false,
    val enableFavorites: Boolean = false
) : TortanixFeature()
