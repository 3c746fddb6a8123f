package com.tortanix.android.config.tortanix.features

/**
 * Settings related to the login menu
 */
class MobileAppLoginMenu(
    val homePage: Boolean = false,
    val locations: Boolean = false,
    val loanapp: Boolean = false,
    val aboutUs: Boolean = false,
    val insurance: Boolean = false
)
