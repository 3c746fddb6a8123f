/*
 * Carries two footer flags, ncua and equalHousing, each false unless set.
 */
package com.tortanix.android.config.tortanix.footer

data class TortanixFooter(
    val ncua: Boolean = false,
    val equalHousing: Boolean = false
)
