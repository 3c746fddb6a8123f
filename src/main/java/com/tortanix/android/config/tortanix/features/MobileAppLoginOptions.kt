package com.tortanix.android.config.tortanix.features

/**
 * Both flags default to false, so omitted options show neither the link nor the warning.
 */
data class MobileAppLoginOptions(
    /**
     * Whether to show an enrollment link
     */
    val showEnrollmentLink: Boolean = false,

    /**
     * Whether to show a warning about remembering the username
     */
    val showRememberUsernameWarning: Boolean = false
)
