package com.tortanix.android.config.tortanix.base

/**
 * The basic tortanix settings that apply for the app.
 */
data class BaseSettings(
    val i18n: String = "en",
    val homePageURL: String? = null,
    val helpURL: String = "",
    val sessionTimeout: Long = 10,
    val maskVisibilityLength: Int = 4,
    val routingNumber: String = "",
    val cuinfo: TortanixCUInfo = TortanixCUInfo(),
    /** The Flex core release version string, mapped by [releaseLevel]. */
    var flexCoreReleaseVersion: String = "8.0.3",
    val showRelationshipPricing: Boolean = false,
    /** The URL used to support showing relationship pricing. */
    val relationshipPricingURL: String? = null,
    val numberOfDisplayedRelationships: Int = 1
) {
    /**
     * Get the Flex release level based on the [flexCoreReleaseVersion] string.
     */
    fun releaseLevel(): FlexReleaseLevel {
        // The match is on the exact string. A blank or unlisted version falls back to
        // defaultLevel() instead of failing, so new Flex versions need a case here.
        return when (flexCoreReleaseVersion) {
            "8.0.3" -> FlexReleaseLevel.FLEX_803
            "8.0.4" -> FlexReleaseLevel.FLEX_804
            else -> FlexReleaseLevel.defaultLevel()
        }
    }
}
