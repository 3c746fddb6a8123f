package com.tortanix.android.config.tortanix.features

/**
 * Extra configuration options for the mobile app
 */
data class MobileAppFeature(
    /**
     * Whether push notifications are enabled
     */
    val pushNotifications: Boolean = false,

    /**
     * Whether quick access is enabled
     */
    val quickAccess: Boolean = false,

    /**
     * The configuration options for the login menu
     */
    val loginMenu: MobileAppLoginMenu = MobileAppLoginMenu(),

    /**
     * Miscellaneous configuration options related to login
     */
    val loginOptions: MobileAppLoginOptions = MobileAppLoginOptions(),

    /**
     * The minimum mobile app version options
     */
    val minimumVersionOptions: MobileAppMinimumVersionOptions = MobileAppMinimumVersionOptions()
) : TortanixFeature()
